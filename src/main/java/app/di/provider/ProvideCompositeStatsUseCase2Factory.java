/*
 * Dagger factory that asks the AppComponent for a CompositeStatsUseCase2 on every get call; it
 * adds no caching or construction of its own.
 */
package app.di.provider;

import app.data2.CompositeStatsUseCase2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCompositeStatsUseCase2Factory implements Factory<CompositeStatsUseCase2> {
  private final AppComponent component;

  public ProvideCompositeStatsUseCase2Factory(AppComponent component) {
    this.component = component;
  }

  @Override
  public CompositeStatsUseCase2 get() {
    CompositeStatsUseCase2 provided = component.provideCompositeStatsUseCase2();
    // A null from the component fails here with a NullPointerException instead of reaching the
    // injection site.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CompositeStatsUseCase2> create(AppComponent component) {
    return new ProvideCompositeStatsUseCase2Factory(component);
  }
}
