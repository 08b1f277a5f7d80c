/*
 * Binds NewsFeedActivity's spinner FrameLayout by id on construction and clears it on unbind. The
 * one-argument constructor searches the activity's window decor view. A second unbind throws
 * IllegalStateException, because the first one nulls target.
 */
package fi.torranex.mtvuutiset;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsFeedActivity_ViewBinding implements Unbinder {
  private NewsFeedActivity target;

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
    this.target = target;

    target.mSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'mSpinnerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinnerLayout = null;
  }
}
