/*
 * Singleton factory that builds a Registry.Entry pairing the Registrable class with the
 * container's AppSettings provider, the entry type SetProviderFactory gathers.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import registry.Registrable;
import registry.Registry;
import app.prefs.AppSettings;

public final class RegistryFactory implements InstanceFactory {

  public static final RegistryFactory INSTANCE = new RegistryFactory();

  private RegistryFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return new Registry.Entry(Registrable.class, container.getProvider(
        AppSettings.class));
  }
}
