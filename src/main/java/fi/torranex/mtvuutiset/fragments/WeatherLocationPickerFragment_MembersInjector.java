/*
 * Fills the two injected members of WeatherLocationPickerFragment from the providers it holds.
 * injectMembers first hands the fragment its Android injector through DaggerFragment's injector,
 * then sets the presenter. Each call asks both providers for a value again.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class WeatherLocationPickerFragment_MembersInjector implements MembersInjector<WeatherLocationPickerFragment> {
  /**
   * Supplies the dispatching injector that DaggerFragment uses for child injection.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<WeatherLocationPickerPresenter> weatherLocationPickerPresenterProvider;

  public WeatherLocationPickerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WeatherLocationPickerPresenter> weatherLocationPickerPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.weatherLocationPickerPresenterProvider = weatherLocationPickerPresenterProvider;
  }

  public static MembersInjector<WeatherLocationPickerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WeatherLocationPickerPresenter> weatherLocationPickerPresenterProvider) {
    return new WeatherLocationPickerFragment_MembersInjector(
        androidInjectorProvider,
        weatherLocationPickerPresenterProvider);
  }

  @Override
  public void injectMembers(WeatherLocationPickerFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The presenter is set after the base injector. Both are in place before the fragment reads
    // weatherLocationPickerPresenter in onResume.
    injectWeatherLocationPickerPresenter(instance, weatherLocationPickerPresenterProvider.get());
  }

  public static void injectWeatherLocationPickerPresenter(
      WeatherLocationPickerFragment instance,
      WeatherLocationPickerPresenter weatherLocationPickerPresenter) {
    // This assigns the field directly, which is why weatherLocationPickerPresenter is not private
    // in the fragment.
    instance.weatherLocationPickerPresenter = weatherLocationPickerPresenter;
  }
}
