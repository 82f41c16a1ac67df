/*
 * Exposes AppComponent.provideTeamRostersUseCase as a Factory that PageComponent wraps in
 * DoubleCheck.
 */
package app.di.provider;

import app.data2.TeamRostersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamRostersUseCaseProvider implements Factory<TeamRostersUseCase> {
  private final AppComponent component;

  public TeamRostersUseCaseProvider(AppComponent component) {
    this.component = component;
  }

  // No caching here: each call builds a new use case over the shared Firestore instance, and null
  // throws NullPointerException.
  @Override
  public TeamRostersUseCase get() {
    return Preconditions.checkNotNull(component.provideTeamRostersUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TeamRostersUseCase> create(AppComponent component) {
    return new TeamRostersUseCaseProvider(component);
  }
}
