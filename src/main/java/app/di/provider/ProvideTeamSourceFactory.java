/*
 * Dagger factory that returns the AppComponent's TeamSource each time get is called, holding no
 * instance of its own.
 */
package app.di.provider;

import app.data2.TeamSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTeamSourceFactory implements Factory<TeamSource> {
  private final AppComponent component;

  public ProvideTeamSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamSource get() {
    TeamSource provided = component.provideTeamSource();
    // If the component yields null, a NullPointerException with this message is thrown.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TeamSource> create(AppComponent component) {
    return new ProvideTeamSourceFactory(component);
  }
}
