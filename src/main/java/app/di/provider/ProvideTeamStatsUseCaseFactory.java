package app.di.provider;

import app.data2.TeamStatsUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the TeamStatsUseCase; this class stores no result.
 */
public final class ProvideTeamStatsUseCaseFactory implements b_2<TeamStatsUseCase> {
  private final AppComponent component;

  public ProvideTeamStatsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamStatsUseCase get() {
    TeamStatsUseCase provided = component.provideTeamStatsUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<TeamStatsUseCase> create(AppComponent component) {
    return new ProvideTeamStatsUseCaseFactory(component);
  }
}
