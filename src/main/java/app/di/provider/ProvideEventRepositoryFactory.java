package app.di.provider;

import app.data2.EventRepository;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the EventRepository; this class stores no result.
 */
public final class ProvideEventRepositoryFactory implements b_2<EventRepository> {
  private final AppComponent component;

  public ProvideEventRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public EventRepository get() {
    EventRepository provided = component.provideEventRepository();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<EventRepository> create(AppComponent component) {
    return new ProvideEventRepositoryFactory(component);
  }
}
