/*
 * Connects WeatherFragment to its layout: assigns the refresh layout field and routes clicks on
 * the locator and location views to onRelocateAndRefresh and onOpenLocationPicker. unbind reverses
 * all three links.
 */
package fi.torranex.mtvuutiset.fragments;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  private View weatherLocatorView;

  private View weatherLocationView;

  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // Both click views are required; a missing id throws, naming the handler method in the
    // message.
    view = Utils.findRequiredView(source, R.id.weatherLocator, "method 'onRelocateAndRefresh'");
    weatherLocatorView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while the previous click is
    // still being handled, so a double tap does not start two locates or open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelocateAndRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.weatherLocation, "method 'onOpenLocationPicker'");
    weatherLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenLocationPicker();
      }
    });
  }

  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;

    // Removing the listeners lets the views stop referencing the fragment, whose target field is
    // already cleared.
    weatherLocatorView.setOnClickListener(null);
    weatherLocatorView = null;
    weatherLocationView.setOnClickListener(null);
    weatherLocationView = null;
  }
}
