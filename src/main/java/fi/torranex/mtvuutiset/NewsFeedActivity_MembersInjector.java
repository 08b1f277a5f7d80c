/*
 * Fills a NewsFeedActivity's dependencies in a fixed order: the Android injector through the
 * DaggerAppCompatActivity helper, then the MtvManager through the BaseActivity helper, then the
 * presenter. Each injectMembers call reads a value from each of the three providers passed at
 * construction, so whether values are shared is up to the providers.
 */
package fi.torranex.mtvuutiset;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class NewsFeedActivity_MembersInjector implements MembersInjector<NewsFeedActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mtvManagerProvider;

  private final Provider<NewsFeedPresenter> newsFeedPresenterProvider;

  public NewsFeedActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider,
      Provider<NewsFeedPresenter> newsFeedPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mtvManagerProvider = mtvManagerProvider;
    this.newsFeedPresenterProvider = newsFeedPresenterProvider;
  }

  public static MembersInjector<NewsFeedActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider,
      Provider<NewsFeedPresenter> newsFeedPresenterProvider) {
    return new NewsFeedActivity_MembersInjector(
        androidInjectorProvider, mtvManagerProvider, newsFeedPresenterProvider);
  }

  @Override
  public void injectMembers(NewsFeedActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
    injectNewsFeedPresenter(instance, newsFeedPresenterProvider.get());
  }

  /**
   * Writes the package-private newsFeedPresenter field directly, which requires this class to
   * share NewsFeedActivity's package.
   */
  public static void injectNewsFeedPresenter(
      NewsFeedActivity instance, NewsFeedPresenter newsFeedPresenter) {
    instance.newsFeedPresenter = newsFeedPresenter;
  }
}
