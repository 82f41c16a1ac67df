/*
 * Dagger factory that asks the held AppComponent for a TeamEventsUseCase on each get call; whether
 * instances are shared depends on the component.
 */
package app.di.provider;

import app.data2.TeamEventsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTeamEventsUseCaseFactory implements Factory<TeamEventsUseCase> {
  private final AppComponent component;

  public ProvideTeamEventsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamEventsUseCase get() {
    TeamEventsUseCase provided = component.provideTeamEventsUseCase();
    // A null result triggers a NullPointerException here instead of being returned.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TeamEventsUseCase> create(AppComponent component) {
    return new ProvideTeamEventsUseCaseFactory(component);
  }
}
