/*
 * Supplies the injector for WeatherLocationPickerFragment to the parent component that installs
 * this module. A dispatching injector looks the fragment's runtime class up in the factory map,
 * asks the factory for a subcomponent bound to that fragment, and injects through it.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerFragment;

/**
 * Declares the injector subcomponent for {@link WeatherLocationPickerFragment} and binds its
 * factory into the injector map.
 */

@dagger.Module(subcomponents = FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_BindWeatherLocationPickerFragment {

    /**
     * The module holds only abstract bindings, so Dagger never instantiates it.
     */
    private FragmentBuilderModule_BindWeatherLocationPickerFragment() {}

    @Subcomponent
    public interface WeatherLocationPickerFragmentSubcomponent
            extends AndroidInjector<WeatherLocationPickerFragment> {
        /**
         * create(fragment) returns a new subcomponent bound to the given fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WeatherLocationPickerFragment> {}
    }

    /**
     * A subclass of the fragment would need its own entry in this map.
     */
    @Binds
    @IntoMap
    @ClassKey(WeatherLocationPickerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WeatherLocationPickerFragmentSubcomponent.Factory factory
    );
}
