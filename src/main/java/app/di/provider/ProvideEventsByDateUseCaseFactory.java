package app.di.provider;

import app.data2.EventsByDateUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the EventsByDateUseCase; this class stores no result.
 */
public final class ProvideEventsByDateUseCaseFactory implements b_2<EventsByDateUseCase> {
  private final AppComponent component;

  public ProvideEventsByDateUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public EventsByDateUseCase get() {
    EventsByDateUseCase provided = component.provideEventsByDateUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<EventsByDateUseCase> create(AppComponent component) {
    return new ProvideEventsByDateUseCaseFactory(component);
  }
}
