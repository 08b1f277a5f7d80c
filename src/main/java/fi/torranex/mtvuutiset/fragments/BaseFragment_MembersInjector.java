/*
 * Injects a BaseFragment's members by taking a DispatchingAndroidInjector from the given provider
 * and passing it to the DaggerFragment field injector. The static create method and the
 * constructor are equivalent ways of building it.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public BaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new BaseFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The provider is queried on every call, so each injected fragment receives whatever instance
    // the provider returns at that moment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
