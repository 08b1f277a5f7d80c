/*
 * Binds SplashFragment's progress bar from the inflated view and clears it on unbind;
 * findRequiredViewAsType fails if the id is missing or of another type, and a second unbind throws
 * IllegalStateException.
 */
package fi.torranex.mtvuutiset.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
  }
}
