/*
 * Supplies WeatherLocationPickerPresenter instances for injection.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.internal.Factory;

public final class WeatherLocationPickerPresenter_Factory implements Factory<WeatherLocationPickerPresenter> {
  /**
   * The factory has no state, so one shared instance serves every caller. get still returns a new
   * presenter on each call.
   */
  private static final WeatherLocationPickerPresenter_Factory INSTANCE = new WeatherLocationPickerPresenter_Factory();

  @Override
  public WeatherLocationPickerPresenter get() {
    return new WeatherLocationPickerPresenter();
  }

  public static WeatherLocationPickerPresenter_Factory create() {
    return INSTANCE;
  }

  public static WeatherLocationPickerPresenter newInstance() {
    return new WeatherLocationPickerPresenter();
  }
}
