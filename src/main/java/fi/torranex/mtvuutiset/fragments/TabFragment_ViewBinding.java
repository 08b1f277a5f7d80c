/*
 * Binds TabFragment's pager and sticky header container to their views in the given source view,
 * and clears both fields again on unbind.
 */
package fi.torranex.mtvuutiset.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named type; the quoted
    // text is used in that error message.
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.news_list_pager, "field 'mPagerView'", VerticalViewPager.class);
    target.mStickyContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_container, "field 'mStickyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // Clearing target first makes unbinding a one-shot operation; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerView = null;
    target.mStickyContainer = null;
  }
}
