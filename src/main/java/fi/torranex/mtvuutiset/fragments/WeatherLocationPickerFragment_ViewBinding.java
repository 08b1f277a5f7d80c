/*
 * Connects the picker fragment to its layout. The constructor finds the required input view,
 * stores it in mLocationInput, and attaches a focus listener and a text watcher that forward to
 * the fragment's handlers. It then stores the list view in mLocationList. unbind undoes all of
 * this once: it clears the fields and removes both listeners.
 */
package fi.torranex.mtvuutiset.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fi.torranex.mtvuutiset.R;

public class WeatherLocationPickerFragment_ViewBinding implements Unbinder {
  private WeatherLocationPickerFragment target;

  /**
   * The input view and its watcher are kept so that unbind can detach exactly the listeners added
   * here.
   */
  private View locationInputView;

  private TextWatcher locationInputTextWatcher;

  public WeatherLocationPickerFragment_ViewBinding(WeatherLocationPickerFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names every member bound to this id, so a missing view gives a
    // failure message that names them all.
    view = Utils.findRequiredView(source, R.id.weatherLocationInput, "field 'mLocationInput', method 'onLocationSearchInputFocusChange', and method 'onLocationSearchInputChange'");
    target.mLocationInput = Utils.castView(view, R.id.weatherLocationInput, "field 'mLocationInput'", EditText.class);
    locationInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The focus flag is not forwarded, so the fragment reads view.hasFocus() itself.
        target.onLocationSearchInputFocusChange(p0);
      }
    });
    locationInputTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded. It fires for user edits and for the setText in
        // onActivityCreated.
        target.onLocationSearchInputChange(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(locationInputTextWatcher);
    target.mLocationList = Utils.findRequiredViewAsType(source, R.id.weatherLocationList, "field 'mLocationList'", ListView.class);
  }

  @Override
  public void unbind() {
    WeatherLocationPickerFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is why the fragment saves the input text before it calls unbind.
    target.mLocationInput = null;
    target.mLocationList = null;

    locationInputView.setOnFocusChangeListener(null);
    ((TextView) locationInputView).removeTextChangedListener(locationInputTextWatcher);
    locationInputTextWatcher = null;
    locationInputView = null;
  }
}
