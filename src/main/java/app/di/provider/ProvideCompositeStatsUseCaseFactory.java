/*
 * Dagger factory that fetches a CompositeStatsUseCase from the held AppComponent on every get
 * call, without caching or building anything itself.
 */
package app.di.provider;

import app.data2.CompositeStatsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCompositeStatsUseCaseFactory implements Factory<CompositeStatsUseCase> {
  private final AppComponent component;

  public ProvideCompositeStatsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public CompositeStatsUseCase get() {
    CompositeStatsUseCase provided = component.provideCompositeStatsUseCase();
    // If the component returns null, this throws a NullPointerException carrying the message
    // instead of injecting null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CompositeStatsUseCase> create(AppComponent component) {
    return new ProvideCompositeStatsUseCaseFactory(component);
  }
}
