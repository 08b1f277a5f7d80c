/*
 * Injects a TabFragment by handing it the dispatching Android injector taken from its provider.
 * The static create method and the constructor build the same injector object.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class TabFragment_MembersInjector implements MembersInjector<TabFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public TabFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<TabFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new TabFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(TabFragment instance) {
    // A fresh value is taken from the provider on every injection instead of being cached in this
    // object.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
