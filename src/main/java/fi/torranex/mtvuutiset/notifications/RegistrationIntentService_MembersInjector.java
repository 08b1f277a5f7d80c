/*
 * Dagger members injector that fills RegistrationIntentService's mtvManager field from a Provider.
 * injectMembers calls the provider once per injection, and the static injectMtvManager assigns the
 * field directly.
 */
package fi.torranex.mtvuutiset.notifications;

import dagger.MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class RegistrationIntentService_MembersInjector
        implements MembersInjector<RegistrationIntentService> {
  private final Provider<MtvManager> mtvManagerProvider;

  public RegistrationIntentService_MembersInjector(Provider<MtvManager> mtvManagerProvider) {
    this.mtvManagerProvider = mtvManagerProvider;
  }

  public static MembersInjector<RegistrationIntentService> create(
      Provider<MtvManager> mtvManagerProvider) {
    return new RegistrationIntentService_MembersInjector(mtvManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    injectMtvManager(instance, mtvManagerProvider.get());
  }

  public static void injectMtvManager(
      RegistrationIntentService instance, MtvManager mtvManager) {
    instance.mtvManager = mtvManager;
  }
}
