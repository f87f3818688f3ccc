/*
 * Singleton factory whose create ignores the container and returns a new Reporter on every call.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import core.Reporter;

public final class ReporterFactory implements InstanceFactory {

  public static final ReporterFactory INSTANCE = new ReporterFactory();

  private ReporterFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return new Reporter();
  }
}
