/*
 * Registers a child injector for WeatherFragment in the class-keyed factory map. At injection time
 * the fragment's class selects the factory, the factory creates this subcomponent for that
 * instance, and the subcomponent fills its fields.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.fragments.WeatherFragment;

/**
 * Declares the injector subcomponent for {@link WeatherFragment} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_BindWeatherFragment {

    /**
     * With only abstract bindings here, no module instance is needed.
     */
    private FragmentBuilderModule_BindWeatherFragment() {}

    @Subcomponent
    public interface WeatherFragmentSubcomponent extends AndroidInjector<WeatherFragment> {
        /**
         * Each create(fragment) call builds a subcomponent bound to that fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WeatherFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(WeatherFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WeatherFragmentSubcomponent.Factory factory
    );
}
