/*
 * Gives NewsPagerFragment a child injector that can reach the parent component's singletons, such
 * as the Context. The fragment's runtime class keys the factory lookup, and the factory builds
 * this subcomponent, which performs the injection.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;

/**
 * Declares the injector subcomponent for {@link NewsPagerFragment} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_BindNewsPagerFragment {

    /**
     * Only abstract bindings live here, so no instance is ever made.
     */
    private FragmentBuilderModule_BindNewsPagerFragment() {}

    @Subcomponent
    public interface NewsPagerFragmentSubcomponent extends AndroidInjector<NewsPagerFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewsPagerFragment> {}
    }

    /**
     * The key must match the fragment's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(NewsPagerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NewsPagerFragmentSubcomponent.Factory factory
    );
}
