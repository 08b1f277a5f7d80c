/*
 * Registers an injector for NewsFeedActivity in the class-keyed factory map. When injection is
 * requested, the entry for the activity's exact class yields a factory, the factory builds this
 * subcomponent, and the subcomponent fills the activity's fields.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.NewsFeedActivity;

/**
 * Declares the injector subcomponent for {@link NewsFeedActivity} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent.class)
public abstract class ActivityBuilderModule_BindNewsFeedActivity {

    /**
     * Only abstract bindings live here, so Dagger never instantiates the module.
     */
    private ActivityBuilderModule_BindNewsFeedActivity() {}

    @Subcomponent
    public interface NewsFeedActivitySubcomponent extends AndroidInjector<NewsFeedActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewsFeedActivity> {}
    }

    /**
     * Lookup is by runtime class, so a subclass needs its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(NewsFeedActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NewsFeedActivitySubcomponent.Factory factory
    );
}
