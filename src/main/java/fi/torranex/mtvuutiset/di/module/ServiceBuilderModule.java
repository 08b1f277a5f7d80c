package fi.torranex.mtvuutiset.di.module;

import dagger.android.ContributesAndroidInjector;

import fi.torranex.mtvuutiset.notifications.MtvGcmListenerService;
import fi.torranex.mtvuutiset.notifications.RegistrationIntentService;

/**
 * Module to bind Android services. When more services are added to the module {@link dagger.android.AndroidInjector}
 * for the service and its Dagger Subcomponent.
 */
@dagger.Module
public abstract class ServiceBuilderModule {
    /**
     * Services inject through the same class-keyed map. A service left out here fails when it asks
     * to be injected.
     */
    @ContributesAndroidInjector
    abstract RegistrationIntentService bindRegistrationIntentService();

    @ContributesAndroidInjector
    abstract MtvGcmListenerService bindMtvGcmListenerService();
}
