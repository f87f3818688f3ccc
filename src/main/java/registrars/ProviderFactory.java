/*
 * Singleton factory that wraps the container's Reporter provider in a new ReporterHolder, passing
 * the provider rather than a Reporter instance.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import core.Reporter;
import core.ReporterHolder;

public final class ProviderFactory implements InstanceFactory {

  public static final ProviderFactory INSTANCE = new ProviderFactory();

  private ProviderFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return new ReporterHolder(container.getProvider(
        Reporter.class));
  }
}
