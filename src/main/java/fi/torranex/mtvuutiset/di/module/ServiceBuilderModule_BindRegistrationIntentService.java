/*
 * Registers a child injector for RegistrationIntentService, giving it access to the parent
 * component's singletons. The service's runtime class keys the lookup in the factory map, and the
 * factory found there builds this subcomponent, which then injects the service.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.notifications.RegistrationIntentService;

/**
 * Declares the injector subcomponent for {@link RegistrationIntentService} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent.class)
public abstract class ServiceBuilderModule_BindRegistrationIntentService {

    /**
     * The module holds only abstract bindings, so Dagger never needs an instance of it.
     */
    private ServiceBuilderModule_BindRegistrationIntentService() {}

    @Subcomponent
    public interface RegistrationIntentServiceSubcomponent extends AndroidInjector<RegistrationIntentService> {
        /**
         * Each create(service) call produces a subcomponent bound to that service.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegistrationIntentService> {}
    }

    /**
     * The key must match the service's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(RegistrationIntentService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RegistrationIntentServiceSubcomponent.Factory factory
    );
}
