/*
 * Singleton factory whose create builds a new AppSession on each call from the AppConfig it
 * fetches from the container.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import core.AppConfig;
import session.AppSession;

public final class SessionFactory implements InstanceFactory {

  public static final SessionFactory INSTANCE = new SessionFactory();

  private SessionFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return new AppSession((AppConfig) container.get(
        AppConfig.class));
  }
}
