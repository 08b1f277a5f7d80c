/*
 * Fills SlideShowActivity's injected fields from two providers: the Android injector for its
 * Dagger base activity and the MtvManager for BaseActivity. Each injectMembers call asks both
 * providers again, so the provider's scope decides whether instances are shared.
 */
package fi.torranex.mtvuutiset;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class SlideShowActivity_MembersInjector implements MembersInjector<SlideShowActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mtvManagerProvider;

  public SlideShowActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mtvManagerProvider = mtvManagerProvider;
  }

  public static MembersInjector<SlideShowActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider) {
    return new SlideShowActivity_MembersInjector(androidInjectorProvider, mtvManagerProvider);
  }

  @Override
  public void injectMembers(SlideShowActivity instance) {
    // Sets the Android injector before the MtvManager; each helper writes its field on the given
    // instance.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
  }
}
