/*
 * Supplies FrontPagePresenter instances. The single shared factory holds no state, and get and
 * newInstance each build a new presenter on every call.
 */
package fi.torranex.mtvuutiset;

import dagger.internal.Factory;

public final class FrontPagePresenter_Factory implements Factory<FrontPagePresenter> {
  private static final FrontPagePresenter_Factory INSTANCE = new FrontPagePresenter_Factory();

  @Override
  public FrontPagePresenter get() {
    return new FrontPagePresenter();
  }

  public static FrontPagePresenter_Factory create() {
    return INSTANCE;
  }

  public static FrontPagePresenter newInstance() {
    return new FrontPagePresenter();
  }
}
