/*
 * Singleton factory whose create builds a new AppSettings on each call from the AppConfig it
 * fetches from the container.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import core.AppConfig;
import app.prefs.AppSettings;

public final class ObserverFactory implements InstanceFactory {

  public static final ObserverFactory INSTANCE = new ObserverFactory();

  private ObserverFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return new AppSettings((AppConfig) container.get(
        AppConfig.class));
  }
}
