/*
 * Supplies ArticlePagePresenter instances: create always returns one shared factory, while get and
 * newInstance each build a new presenter with no dependencies.
 */
package fi.torranex.mtvuutiset;

import dagger.internal.Factory;

public final class ArticlePagePresenter_Factory implements Factory<ArticlePagePresenter> {
  private static final ArticlePagePresenter_Factory INSTANCE = new ArticlePagePresenter_Factory();

  @Override
  public ArticlePagePresenter get() {
    return new ArticlePagePresenter();
  }

  public static ArticlePagePresenter_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link ArticlePagePresenter#ArticlePagePresenter()}. */
  public static ArticlePagePresenter newInstance() {
    return new ArticlePagePresenter();
  }
}
