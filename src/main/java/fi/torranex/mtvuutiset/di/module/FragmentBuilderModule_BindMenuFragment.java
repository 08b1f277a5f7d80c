/*
 * Makes MenuFragment injectable through the class-keyed factory map. Its runtime class selects the
 * factory below, which builds this subcomponent for the fragment, and the subcomponent then
 * injects the fragment's fields.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.fragments.MenuFragment;

/**
 * Declares the injector subcomponent for {@link MenuFragment} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_BindMenuFragment {

    /**
     * Holds only abstract bindings, so no instance is needed.
     */
    private FragmentBuilderModule_BindMenuFragment() {}

    @Subcomponent
    public interface MenuFragmentSubcomponent extends AndroidInjector<MenuFragment> {
        /**
         * create(fragment) binds that fragment into a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MenuFragment> {}
    }

    @Binds
    @IntoMap
    @ClassKey(MenuFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MenuFragmentSubcomponent.Factory factory
    );
}
