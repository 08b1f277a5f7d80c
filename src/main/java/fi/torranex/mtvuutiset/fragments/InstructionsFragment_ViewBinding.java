/*
 * Looks up the close button of an InstructionsFragment from its inflated view and clears that
 * field on unbind. Each binding can be unbound only once; a second call throws
 * IllegalStateException.
 */
package fi.torranex.mtvuutiset.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class InstructionsFragment_ViewBinding implements Unbinder {
  private InstructionsFragment target;

  public InstructionsFragment_ViewBinding(InstructionsFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks an ImageView with this id.
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mCloseButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstructionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
  }
}
