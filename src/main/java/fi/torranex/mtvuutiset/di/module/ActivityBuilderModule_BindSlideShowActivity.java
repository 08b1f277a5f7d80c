/*
 * Gives SlideShowActivity its own child injector, which can reach the parent's singletons. A
 * dispatching injector picks the factory from the map by the activity's class, builds this
 * subcomponent with it, and injects the activity.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.SlideShowActivity;

/**
 * Declares the injector subcomponent for {@link SlideShowActivity} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent.class)
public abstract class ActivityBuilderModule_BindSlideShowActivity {

    /**
     * Only abstract bindings live here, so no module instance is needed.
     */
    private ActivityBuilderModule_BindSlideShowActivity() {}

    @Subcomponent
    public interface SlideShowActivitySubcomponent extends AndroidInjector<SlideShowActivity> {
        /**
         * create(activity) returns a subcomponent bound to that activity.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SlideShowActivity> {}
    }

    @Binds
    @IntoMap
    @ClassKey(SlideShowActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SlideShowActivitySubcomponent.Factory factory
    );
}
