/*
 * Registers a per-instance child injector for JsonNewsPagerFragment. A dispatching injector looks
 * up the fragment's runtime class in the factory map, uses the factory found there to build this
 * subcomponent, and injects the fragment through it.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.fragments.JsonNewsPagerFragment;

/**
 * Declares the injector subcomponent for {@link JsonNewsPagerFragment} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_BindJsonNewsPagerFragment {

    /**
     * The module holds only abstract bindings, so Dagger never needs an instance of it.
     */
    private FragmentBuilderModule_BindJsonNewsPagerFragment() {}

    @Subcomponent
    public interface JsonNewsPagerFragmentSubcomponent extends AndroidInjector<JsonNewsPagerFragment> {
        /**
         * Each create(fragment) call makes a new subcomponent for that fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<JsonNewsPagerFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(JsonNewsPagerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            JsonNewsPagerFragmentSubcomponent.Factory factory
    );
}
