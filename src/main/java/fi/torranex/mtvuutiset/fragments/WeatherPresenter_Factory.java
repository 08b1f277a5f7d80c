/*
 * Supplies WeatherPresenter instances for injection. The one stateless factory is shared, and it
 * builds a new presenter on every call.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.internal.Factory;

public final class WeatherPresenter_Factory implements Factory<WeatherPresenter> {
  private static final WeatherPresenter_Factory INSTANCE = new WeatherPresenter_Factory();

  @Override
  public WeatherPresenter get() {
    return new WeatherPresenter();
  }

  public static WeatherPresenter_Factory create() {
    return INSTANCE;
  }

  public static WeatherPresenter newInstance() {
    return new WeatherPresenter();
  }
}
