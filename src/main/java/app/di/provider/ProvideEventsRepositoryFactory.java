/*
 * Dagger factory that returns the AppComponent's EventsRepository on each get call; create and the
 * constructor produce equivalent factories.
 */
package app.di.provider;

import app.data2.EventsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final AppComponent component;

  public ProvideEventsRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public EventsRepository get() {
    EventsRepository provided = component.provideEventsRepository();
    // A null from the component is rejected with a NullPointerException rather than being passed
    // on.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<EventsRepository> create(AppComponent component) {
    return new ProvideEventsRepositoryFactory(component);
  }
}
