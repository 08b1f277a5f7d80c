/*
 * Binds and clears the activity's articleViewPager. The one-argument constructor looks the view up
 * in the window's decor view and fails if no view of that id and type exists. unbind nulls the
 * field and throws if it is called a second time.
 */
package fi.torranex.mtvuutiset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.view.ControllableViewPager;

public class ArticlePageActivity_ViewBinding implements Unbinder {
  private ArticlePageActivity target;

  public ArticlePageActivity_ViewBinding(ArticlePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticlePageActivity_ViewBinding(ArticlePageActivity target, View source) {
    this.target = target;

    target.articleViewPager = Utils.findRequiredViewAsType(source, R.id.articleViewPager, "field 'articleViewPager'", ControllableViewPager.class);
  }

  @Override
  public void unbind() {
    ArticlePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleViewPager = null;
  }
}
