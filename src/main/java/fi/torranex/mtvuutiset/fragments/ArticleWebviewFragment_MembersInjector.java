/*
 * Fills in the injected members of ArticleWebviewFragment: injectMembers first sets the Android
 * injector through DaggerFragment_MembersInjector, then the MtvManager field. Each call reads the
 * providers again, so whether instances are shared is decided by the providers passed to the
 * constructor or create.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class ArticleWebviewFragment_MembersInjector
    implements MembersInjector<ArticleWebviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mtvManagerProvider;

  public ArticleWebviewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mtvManagerProvider = mtvManagerProvider;
  }

  public static MembersInjector<ArticleWebviewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider) {
    return new ArticleWebviewFragment_MembersInjector(androidInjectorProvider, mtvManagerProvider);
  }

  @Override
  public void injectMembers(ArticleWebviewFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectMtvManager(instance, mtvManagerProvider.get());
  }

  /**
   * Assigns the field directly, so mtvManager has to stay non-private and in this package.
   */
  public static void injectMtvManager(ArticleWebviewFragment instance, MtvManager mtvManager) {
    instance.mtvManager = mtvManager;
  }
}
