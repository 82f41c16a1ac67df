package app.di.provider;

import app.data2.TeamEventsUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the TeamEventsUseCase; this class stores no result.
 */
public final class ProvideTeamEventsUseCaseFactory implements b_2<TeamEventsUseCase> {
  private final AppComponent component;

  public ProvideTeamEventsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamEventsUseCase get() {
    TeamEventsUseCase provided = component.provideTeamEventsUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<TeamEventsUseCase> create(AppComponent component) {
    return new ProvideTeamEventsUseCaseFactory(component);
  }
}
