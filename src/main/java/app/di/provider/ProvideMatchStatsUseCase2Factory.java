/*
 * Dagger factory that forwards each get call to the AppComponent's MatchStatsUseCase2 provider
 * method; it holds only the component reference.
 */
package app.di.provider;

import app.data2.MatchStatsUseCase2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMatchStatsUseCase2Factory implements Factory<MatchStatsUseCase2> {
  private final AppComponent component;

  public ProvideMatchStatsUseCase2Factory(AppComponent component) {
    this.component = component;
  }

  @Override
  public MatchStatsUseCase2 get() {
    MatchStatsUseCase2 provided = component.provideMatchStatsUseCase2();
    // A null result throws a NullPointerException here, so injection sites never see null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<MatchStatsUseCase2> create(AppComponent component) {
    return new ProvideMatchStatsUseCase2Factory(component);
  }
}
