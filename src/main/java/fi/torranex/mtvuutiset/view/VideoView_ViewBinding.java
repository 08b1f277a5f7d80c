/*
 * Connects VideoView's four view fields to the views with matching ids, and can later clear them.
 * The constructor looks each view up, and unbind nulls the fields and drops the target.
 */
package fi.torranex.mtvuutiset.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class VideoView_ViewBinding implements Unbinder {
  private VideoView target;

  public VideoView_ViewBinding(VideoView target) {
    // Searches the target view itself for the child views.
    this(target, target);
  }

  public VideoView_ViewBinding(VideoView target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given type.
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'imgVideo'", MtvNetworkImageView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.video_category, "field 'tvCategory'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'tvTitle'", MtvTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.video_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoView target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideo = null;
    target.tvCategory = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}
