/*
 * Looks up SlideShowActivity's caption text view and slideshow pager by id and assigns them to its
 * fields. The lookup throws if either view is missing or has another type. unbind nulls both
 * fields and the target, so a second unbind throws.
 */
package fi.torranex.mtvuutiset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.view.ControllableViewPager;
import fi.torranex.mtvuutiset.view.MtvTextView;

public class SlideShowActivity_ViewBinding implements Unbinder {
  private SlideShowActivity target;

  public SlideShowActivity_ViewBinding(SlideShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SlideShowActivity_ViewBinding(SlideShowActivity target, View source) {
    this.target = target;

    target.mCaption = Utils.findRequiredViewAsType(source, R.id.imageCaption, "field 'mCaption'", MtvTextView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.slideshowPager, "field 'gallery'", ControllableViewPager.class);
  }

  @Override
  public void unbind() {
    SlideShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaption = null;
    target.gallery = null;
  }
}
