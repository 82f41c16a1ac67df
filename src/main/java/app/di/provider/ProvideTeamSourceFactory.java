package app.di.provider;

import app.data2.TeamSource;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the TeamSource; this class stores no result.
 */
public final class ProvideTeamSourceFactory implements b_2<TeamSource> {
  private final AppComponent component;

  public ProvideTeamSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamSource get() {
    TeamSource provided = component.provideTeamSource();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<TeamSource> create(AppComponent component) {
    return new ProvideTeamSourceFactory(component);
  }
}
