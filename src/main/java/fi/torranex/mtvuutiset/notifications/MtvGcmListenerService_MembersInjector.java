/*
 * Dagger members injector that fills the service's katsomoManager field from a Provider.
 * injectMembers asks the provider for an instance on every call, and the static
 * injectKatsomoManager assigns the field directly.
 */
package fi.torranex.mtvuutiset.notifications;

import dagger.MembersInjector;

import fi.torranex.mtvuutiset.api.KatsomoManager;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MtvGcmListenerService_MembersInjector
        implements MembersInjector<MtvGcmListenerService> {
  private final Provider<KatsomoManager> katsomoManagerProvider;

  public MtvGcmListenerService_MembersInjector(Provider<KatsomoManager> katsomoManagerProvider) {
    this.katsomoManagerProvider = katsomoManagerProvider;
  }

  public static MembersInjector<MtvGcmListenerService> create(
      Provider<KatsomoManager> katsomoManagerProvider) {
    return new MtvGcmListenerService_MembersInjector(katsomoManagerProvider);
  }

  @Override
  public void injectMembers(MtvGcmListenerService instance) {
    // Whether each call gets a new manager or a shared one depends on how the provider is scoped.
    injectKatsomoManager(instance, katsomoManagerProvider.get());
  }

  public static void injectKatsomoManager(
      MtvGcmListenerService instance, KatsomoManager katsomoManager) {
    instance.katsomoManager = katsomoManager;
  }
}
