/*
 * Fills the injected fields of an ArticlePageActivity from three providers. The Android injector
 * and the MtvManager are set through the base classes' injectors, and the article page presenter
 * is written into its field here. The constructor and create only store the providers. Each
 * injectMembers call asks every provider for a fresh value, so whether instances are shared
 * depends on the providers.
 */
package fi.torranex.mtvuutiset;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class ArticlePageActivity_MembersInjector implements MembersInjector<ArticlePageActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mtvManagerProvider;

  private final Provider<ArticlePagePresenter> articlePagePresenterProvider;

  public ArticlePageActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider,
      Provider<ArticlePagePresenter> articlePagePresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mtvManagerProvider = mtvManagerProvider;
    this.articlePagePresenterProvider = articlePagePresenterProvider;
  }

  public static MembersInjector<ArticlePageActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider,
      Provider<ArticlePagePresenter> articlePagePresenterProvider) {
    return new ArticlePageActivity_MembersInjector(androidInjectorProvider, mtvManagerProvider, articlePagePresenterProvider);
  }

  @Override
  public void injectMembers(ArticlePageActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
    injectArticlePagePresenter(instance, articlePagePresenterProvider.get());
  }

  public static void injectArticlePagePresenter(ArticlePageActivity instance,
      ArticlePagePresenter articlePagePresenter) {
    // Writes the field directly, so articlePagePresenter in the activity has to stay visible
    // within the package rather than private.
    instance.articlePagePresenter = articlePagePresenter;
  }
}
