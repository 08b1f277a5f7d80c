/*
 * Supplies NewsFeedPresenter instances: create always returns the one shared factory, while get
 * and newInstance build a new presenter on each call.
 */
package fi.torranex.mtvuutiset;

import dagger.internal.Factory;

public final class NewsFeedPresenter_Factory implements Factory<NewsFeedPresenter> {
  private static final NewsFeedPresenter_Factory INSTANCE = new NewsFeedPresenter_Factory();

  @Override
  public NewsFeedPresenter get() {
    return newInstance();
  }

  public static NewsFeedPresenter_Factory create() {
    return INSTANCE;
  }

  public static NewsFeedPresenter newInstance() {
    return new NewsFeedPresenter();
  }
}
