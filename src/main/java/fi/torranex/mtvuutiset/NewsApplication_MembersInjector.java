/*
 * Injects the application's Android injector by passing a value from the provider to the
 * DaggerApplication helper, which sets it on the given instance.
 */
package fi.torranex.mtvuutiset;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NewsApplication_MembersInjector implements MembersInjector<NewsApplication> {
  /**
   * Given at construction and read anew on each injectMembers call.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public NewsApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<NewsApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new NewsApplication_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(NewsApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
