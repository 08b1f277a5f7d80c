/*
 * Injects a WeatherFragment: first the dispatching Android injector through the DaggerFragment
 * helper, then the WeatherPresenter. Each injection takes fresh values from both providers.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class WeatherFragment_MembersInjector implements MembersInjector<WeatherFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<WeatherPresenter> weatherPresenterProvider;

  public WeatherFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WeatherPresenter> weatherPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.weatherPresenterProvider = weatherPresenterProvider;
  }

  public static MembersInjector<WeatherFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WeatherPresenter> weatherPresenterProvider) {
    return new WeatherFragment_MembersInjector(androidInjectorProvider, weatherPresenterProvider);
  }

  @Override
  public void injectMembers(WeatherFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The presenter goes straight into the fragment's weatherPresenter field, which is why that
    // field cannot be private.
    injectWeatherPresenter(instance, weatherPresenterProvider.get());
  }

  /**
   * Static so a presenter can also be set on an instance without building an injector.
   */
  public static void injectWeatherPresenter(
      WeatherFragment instance, WeatherPresenter weatherPresenter) {
    instance.weatherPresenter = weatherPresenter;
  }
}
