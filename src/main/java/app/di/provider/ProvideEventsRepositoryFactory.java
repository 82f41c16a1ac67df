package app.di.provider;

import app.data2.EventsRepository;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the EventsRepository; this class stores no result.
 */
public final class ProvideEventsRepositoryFactory implements b_2<EventsRepository> {
  private final AppComponent component;

  public ProvideEventsRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public EventsRepository get() {
    EventsRepository provided = component.provideEventsRepository();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<EventsRepository> create(AppComponent component) {
    return new ProvideEventsRepositoryFactory(component);
  }
}
