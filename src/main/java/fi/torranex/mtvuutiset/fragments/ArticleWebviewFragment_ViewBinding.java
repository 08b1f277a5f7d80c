/*
 * Looks up the six views an ArticleWebviewFragment works with from an inflated root view and
 * stores them in that fragment's fields, then clears those fields again on unbind. The constructor
 * does all the lookups at once. Each binding object can be unbound only once, because unbind nulls
 * its own target reference and throws IllegalStateException on a later call.
 */
package fi.torranex.mtvuutiset.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class ArticleWebviewFragment_ViewBinding implements Unbinder {
  private ArticleWebviewFragment target;

  public ArticleWebviewFragment_ViewBinding(ArticleWebviewFragment target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType fails with an exception naming the
    // field if the id is missing or the view has a different type, so a layout change shows up
    // here rather than as a null field later.
    target.btnMenuShare = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'btnMenuShare'", ImageButton.class);
    target.btnMenuMore = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'btnMenuMore'", ImageButton.class);
    target.layoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'layoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.customViewContainer = Utils.findRequiredViewAsType(source, R.id.customViewContainer, "field 'customViewContainer'", FrameLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'layoutProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ArticleWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views from a view hierarchy that is
    // being torn down.
    target.btnMenuShare = null;
    target.btnMenuMore = null;
    target.layoutSwipeRefresh = null;
    target.webview = null;
    target.customViewContainer = null;
    target.layoutProgress = null;
  }
}
