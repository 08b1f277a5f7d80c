/*
 * Looks up the front page's pager, menu button and spinner layout in a view tree, stores them on
 * the activity and routes menu button clicks to openMenu. unbind clears all of it again. Every
 * lookup is required, so a layout missing one of these ids fails while the binding is constructed
 * rather than later.
 */
package fi.torranex.mtvuutiset;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FrontPageActivity_ViewBinding implements Unbinder {
  private FrontPageActivity target;

  /**
   * Kept only so unbind can detach the click listener from the menu button.
   */
  private View view7f07009b;

  public FrontPageActivity_ViewBinding(FrontPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrontPageActivity_ViewBinding(final FrontPageActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.menuButton, "field 'mMenuButton' and method 'openMenu'");
    target.mMenuButton = Utils.castView(view, R.id.menuButton, "field 'mMenuButton'", ImageButton.class);
    view7f07009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openMenu();
      }
    });
    target.mSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'mSpinnerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FrontPageActivity target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mMenuButton = null;
    target.mSpinnerLayout = null;

    view7f07009b.setOnClickListener(null);
    view7f07009b = null;
  }
}
