/*
 * Dagger members injector for JsonNewsPagerFragment, holding one provider for the Android injector
 * and one for the presenter. injectMembers takes a value from each provider on every call and
 * assigns them. injectJsonNewsPagerPresenter writes the presenter field directly, so that field
 * must stay reachable from this package.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class JsonNewsPagerFragment_MembersInjector implements MembersInjector<JsonNewsPagerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<JsonNewsPagerPresenter> jsonNewsPagerPresenterProvider;

  public JsonNewsPagerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<JsonNewsPagerPresenter> jsonNewsPagerPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.jsonNewsPagerPresenterProvider = jsonNewsPagerPresenterProvider;
  }

  public static MembersInjector<JsonNewsPagerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<JsonNewsPagerPresenter> jsonNewsPagerPresenterProvider) {
    return new JsonNewsPagerFragment_MembersInjector(androidInjectorProvider, jsonNewsPagerPresenterProvider);
  }

  @Override
  public void injectMembers(JsonNewsPagerFragment instance) {
    // The DaggerFragment's Android injector is set first, then the presenter field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectJsonNewsPagerPresenter(instance, jsonNewsPagerPresenterProvider.get());
  }

  public static void injectJsonNewsPagerPresenter(JsonNewsPagerFragment instance,
      JsonNewsPagerPresenter jsonNewsPagerPresenter) {
    instance.jsonNewsPagerPresenter = jsonNewsPagerPresenter;
  }
}
