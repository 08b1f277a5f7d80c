/*
 * Binds NewsPagerFragment's menu button on top of the bindings made by the TabFragment binding.
 * The button is stored in mMenuButton and wired to openMenu. unbind undoes both before delegating
 * to the superclass.
 */
package fi.torranex.mtvuutiset.fragments;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class NewsPagerFragment_ViewBinding extends TabFragment_ViewBinding {
  private NewsPagerFragment target;

  private View menuButtonView;

  public NewsPagerFragment_ViewBinding(final NewsPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails if the inflated layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.fragmentMenuButton, "field 'mMenuButton' and method 'openMenu'");
    target.mMenuButton = Utils.castView(view, R.id.fragmentMenuButton, "field 'mMenuButton'", ImageButton.class);
    menuButtonView = view;
    // The debouncing listener drops clicks that come too close together, so openMenu is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
  }

  @Override
  public void unbind() {
    NewsPagerFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuButton = null;

    menuButtonView.setOnClickListener(null);
    menuButtonView = null;

    super.unbind();
  }
}
