/*
 * Fills a MenuFragment's injected fields from two providers. The constructor and the static create
 * factory only store the providers. Each injectMembers call pulls a fresh value from both: it
 * first hands the dispatching Android injector to the base fragment's injector helper, then
 * assigns the MtvManager through injectMManager.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mManagerProvider;

  public MenuFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mManagerProvider = mManagerProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mManagerProvider) {
    return new MenuFragment_MembersInjector(androidInjectorProvider, mManagerProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMManager(instance, mManagerProvider.get());
  }

  /**
   * Assigns the field directly, so mManager must stay non-private and in this package.
   */
  public static void injectMManager(MenuFragment instance, MtvManager mManager) {
    instance.mManager = mManager;
  }
}
