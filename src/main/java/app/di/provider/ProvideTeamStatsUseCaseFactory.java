/*
 * Dagger factory that obtains a TeamStatsUseCase from the held AppComponent on every get call,
 * leaving scoping to the component.
 */
package app.di.provider;

import app.data2.TeamStatsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTeamStatsUseCaseFactory implements Factory<TeamStatsUseCase> {
  private final AppComponent component;

  public ProvideTeamStatsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamStatsUseCase get() {
    TeamStatsUseCase provided = component.provideTeamStatsUseCase();
    // The check turns a null from the component into an immediate NullPointerException rather than
    // returning it.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TeamStatsUseCase> create(AppComponent component) {
    return new ProvideTeamStatsUseCaseFactory(component);
  }
}
