/*
 * Produces KatsomoManager instances from a KatsomoApi provider, asking the provider anew on each
 * get.
 */
package fi.torranex.mtvuutiset.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KatsomoManager_Factory implements Factory<KatsomoManager> {
  private final Provider<KatsomoApi> katsomoApiProvider;

  public KatsomoManager_Factory(Provider<KatsomoApi> katsomoApiProvider) {
    this.katsomoApiProvider = katsomoApiProvider;
  }

  @Override
  public KatsomoManager get() {
    return newInstance(katsomoApiProvider.get());
  }

  public static KatsomoManager_Factory create(Provider<KatsomoApi> katsomoApiProvider) {
    return new KatsomoManager_Factory(katsomoApiProvider);
  }

  /**
   * The parameter is typed Object and cast, so anything other than a KatsomoApi fails with
   * ClassCastException at call time.
   */
  public static KatsomoManager newInstance(Object katsomoApi) {
    return new KatsomoManager((KatsomoApi) katsomoApi);
  }
}
