package fi.torranex.mtvuutiset.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module to provide main singletons used application wide.
 */
@dagger.Module
public class AppModule {
    /**
     * Every injected Context is the bound Application instance, never an Activity.
     */
    @Provides
    @Singleton
    Context providesContext(Application application) {
        return application;
    }
}
