/*
 * Singleton factory whose create ignores the container and returns what
 * SharedInstance.getInstance() supplies.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import core.SharedInstance;

public final class DefaultInstanceFactory implements InstanceFactory {

  public static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();

  private DefaultInstanceFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return SharedInstance.getInstance();
  }
}
