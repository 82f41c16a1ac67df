package app.di.provider;

import app.data2.TeamCategoryStatTypeSource;

import c.a.b_2;
import c.a.c_2;

/**
 * Hands out the TeamCategoryStatTypeSource from the component on each get(), so whether instances
 * are reused is decided by the component.
 */
public final class ProvideTeamCategoryStatTypeSourceFactory implements b_2<TeamCategoryStatTypeSource> {
  private final AppComponent component;

  public ProvideTeamCategoryStatTypeSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamCategoryStatTypeSource get() {
    TeamCategoryStatTypeSource provided = component.provideTeamCategoryStatTypeSource();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<TeamCategoryStatTypeSource> create(AppComponent component) {
    return new ProvideTeamCategoryStatTypeSourceFactory(component);
  }
}
