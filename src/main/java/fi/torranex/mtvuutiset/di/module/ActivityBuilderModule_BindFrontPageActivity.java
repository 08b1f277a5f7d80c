/*
 * Supplies the injector for FrontPageActivity to a parent component that installs this module. A
 * dispatching injector finds the map entry by the activity's runtime class, asks the factory for a
 * subcomponent and injects through it.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.FrontPageActivity;

/**
 * Declares the injector subcomponent for {@link FrontPageActivity} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent.class)
public abstract class ActivityBuilderModule_BindFrontPageActivity {

    /**
     * The module holds only abstract bindings, so no instance is ever created.
     */
    private ActivityBuilderModule_BindFrontPageActivity() {}

    @Subcomponent
    public interface FrontPageActivitySubcomponent extends AndroidInjector<FrontPageActivity> {
        /**
         * Each create(activity) call yields a subcomponent bound to that activity.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FrontPageActivity> {}
    }

    @Binds
    @IntoMap
    @ClassKey(FrontPageActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FrontPageActivitySubcomponent.Factory factory
    );
}
