package app.di.provider;

import app.data2.CompositeStatsUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Hands out the CompositeStatsUseCase from the component on each get(); this class keeps no copy
 * of it.
 */
public final class ProvideCompositeStatsUseCaseFactory implements b_2<CompositeStatsUseCase> {
  private final AppComponent component;

  public ProvideCompositeStatsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public CompositeStatsUseCase get() {
    CompositeStatsUseCase provided = component.provideCompositeStatsUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<CompositeStatsUseCase> create(AppComponent component) {
    return new ProvideCompositeStatsUseCaseFactory(component);
  }
}
