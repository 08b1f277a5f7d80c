/*
 * Makes MtvGcmListenerService injectable through the class-keyed factory map. When the service
 * requests injection, its runtime class selects the factory below, the factory builds this
 * subcomponent for that service instance, and the subcomponent fills its fields.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.notifications.MtvGcmListenerService;

/**
 * Declares the injector subcomponent for {@link MtvGcmListenerService} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent.class)
public abstract class ServiceBuilderModule_BindMtvGcmListenerService {

    /**
     * Only abstract bindings live here, so no instance is ever needed.
     */
    private ServiceBuilderModule_BindMtvGcmListenerService() {}

    @Subcomponent
    public interface MtvGcmListenerServiceSubcomponent extends AndroidInjector<MtvGcmListenerService> {
        /**
         * create(service) binds the given service into a new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MtvGcmListenerService> {}
    }

    /**
     * Two entries with the same ClassKey in one map fail at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(MtvGcmListenerService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MtvGcmListenerServiceSubcomponent.Factory factory
    );
}
