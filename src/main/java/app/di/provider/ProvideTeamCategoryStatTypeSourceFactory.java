/*
 * Dagger factory that forwards every get call to the AppComponent's TeamCategoryStatTypeSource
 * provider method; the factory keeps only the component and creates nothing itself.
 */
package app.di.provider;

import app.data2.TeamCategoryStatTypeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTeamCategoryStatTypeSourceFactory implements Factory<TeamCategoryStatTypeSource> {
  private final AppComponent component;

  public ProvideTeamCategoryStatTypeSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public TeamCategoryStatTypeSource get() {
    TeamCategoryStatTypeSource provided = component.provideTeamCategoryStatTypeSource();
    // If the component returns null, this throws a NullPointerException carrying the message, so
    // the caller never receives null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TeamCategoryStatTypeSource> create(AppComponent component) {
    return new ProvideTeamCategoryStatTypeSourceFactory(component);
  }
}
