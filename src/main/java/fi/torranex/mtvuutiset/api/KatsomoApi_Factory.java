/*
 * Builds KatsomoApi objects from a Context provider. get fetches a Context on every call and hands
 * it to newInstance, which constructs a new KatsomoApi each time; create only wraps the provider.
 */
package fi.torranex.mtvuutiset.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KatsomoApi_Factory implements Factory<KatsomoApi> {
  private final Provider<Context> contextProvider;

  public KatsomoApi_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KatsomoApi get() {
    return newInstance(contextProvider.get());
  }

  public static KatsomoApi_Factory create(Provider<Context> contextProvider) {
    return new KatsomoApi_Factory(contextProvider);
  }

  public static KatsomoApi newInstance(Context context) {
    return new KatsomoApi(context);
  }
}
