/*
 * Fills a NewsPagerFragment's injected fields from two providers. The constructor and static
 * create only store the providers. Each injectMembers call first hands a fresh dispatching Android
 * injector to the base fragment's injector helper, then sets the presenter through
 * injectNewsPagerPresenter. Because the presenter provider's get runs on every call, each
 * injection may receive a different presenter instance.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class NewsPagerFragment_MembersInjector implements MembersInjector<NewsPagerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NewsPagerPresenter> newsPagerPresenterProvider;

  public NewsPagerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NewsPagerPresenter> newsPagerPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.newsPagerPresenterProvider = newsPagerPresenterProvider;
  }

  public static MembersInjector<NewsPagerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NewsPagerPresenter> newsPagerPresenterProvider) {
    return new NewsPagerFragment_MembersInjector(androidInjectorProvider, newsPagerPresenterProvider);
  }

  @Override
  public void injectMembers(NewsPagerFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectNewsPagerPresenter(instance, newsPagerPresenterProvider.get());
  }

  public static void injectNewsPagerPresenter(NewsPagerFragment instance,
      NewsPagerPresenter newsPagerPresenter) {
    // Assigns the field directly, so newsPagerPresenter must stay non-private and in this package.
    instance.newsPagerPresenter = newsPagerPresenter;
  }
}
