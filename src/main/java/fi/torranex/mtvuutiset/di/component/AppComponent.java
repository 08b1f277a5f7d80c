/*
 * Builds the singleton-scoped object graph from the five listed modules and injects a
 * NewsApplication through AndroidInjector. Code obtains it through Builder by passing the
 * Application and then calling build(), and activities, fragments and services reach their own
 * child injectors through the class-keyed factory map.
 */
package fi.torranex.mtvuutiset.di.component;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.di.module.ActivityBuilderModule;
import fi.torranex.mtvuutiset.di.module.AppModule;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule;
import fi.torranex.mtvuutiset.di.module.ServiceBuilderModule;

import javax.inject.Singleton;

/**
 * Main Dagger component, bound to {@link NewsApplication} instance.
 */
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppModule.class,
        ActivityBuilderModule.class,
        ServiceBuilderModule.class,
        FragmentBuilderModule.class
})
public interface AppComponent extends AndroidInjector<NewsApplication> {
    // Dagger's build() fails with an IllegalStateException if application(...) was not called
    // first.
    @Component.Builder
    interface Builder {
        /**
         * Puts the given Application into the graph, which is how AppModule.providesContext gets
         * the instance it returns as Context.
         */
        @BindsInstance
        AppComponent.Builder application(Application application);

        AppComponent build();
    }
}
