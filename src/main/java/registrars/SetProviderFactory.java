/*
 * Singleton factory that asks the container for the set of Registry.Entry values and wraps that
 * set in a new Registry.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import registry.Registry;

public final class SetProviderFactory implements InstanceFactory {

  public static final SetProviderFactory INSTANCE = new SetProviderFactory();

  private SetProviderFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    final var set = container.getSet(Registry.Entry.class);
    return new Registry(set);
  }
}
