/*
 * Factory over AppComponent.provideTeamRepository, memoized per PageComponent by DoubleCheck.
 */
package app.di.provider;

import app.data2.TeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamRepositoryProvider implements Factory<TeamRepository> {
  private final AppComponent component;

  public TeamRepositoryProvider(AppComponent component) {
    this.component = component;
  }

  // Each call builds a new repository through the component; a null result throws
  // NullPointerException with the message shown.
  @Override
  public TeamRepository get() {
    return Preconditions.checkNotNull(component.provideTeamRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TeamRepository> create(AppComponent component) {
    return new TeamRepositoryProvider(component);
  }
}
