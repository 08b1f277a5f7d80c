/*
 * Injects a BaseActivity's dependencies from two providers. The android injector is set through
 * the DaggerAppCompatActivity helper first, then mtvManager is assigned to the activity's
 * package-private field.
 */
package fi.torranex.mtvuutiset;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mtvManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mtvManagerProvider = mtvManagerProvider;
  }

  /**
   * Static factory that only wraps the two providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, mtvManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // Each injection calls get() on the provider, so whether instances are shared depends on that
    // provider's binding.
    injectMtvManager(instance, mtvManagerProvider.get());
  }

  /**
   * Writes the field directly, which is why mtvManager in BaseActivity cannot be private.
   */
  public static void injectMtvManager(BaseActivity instance, MtvManager mtvManager) {
    instance.mtvManager = mtvManager;
  }
}
