/*
 * Singleton factory whose create builds a new Counter on each call from the SharedInstance it
 * fetches from the container.
 */
package registrars;

import components.DependencyContainer;
import components.InstanceFactory;
import core.Counter;
import core.SharedInstance;

public final class CounterFactory implements InstanceFactory {

  public static final CounterFactory INSTANCE = new CounterFactory();

  private CounterFactory() {
  }

  @Override
  public final Object create(final DependencyContainer container) {
    return new Counter((SharedInstance) container.get(
        SharedInstance.class));
  }
}
