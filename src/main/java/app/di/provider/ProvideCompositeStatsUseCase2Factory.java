package app.di.provider;

import app.data2.CompositeStatsUseCase2;

import c.a.b_2;
import c.a.c_2;

/**
 * Hands out the CompositeStatsUseCase2 from the component on each get(); this class keeps no copy
 * of it.
 */
public final class ProvideCompositeStatsUseCase2Factory implements b_2<CompositeStatsUseCase2> {
  private final AppComponent component;

  public ProvideCompositeStatsUseCase2Factory(AppComponent component) {
    this.component = component;
  }

  @Override
  public CompositeStatsUseCase2 get() {
    CompositeStatsUseCase2 provided = component.provideCompositeStatsUseCase2();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<CompositeStatsUseCase2> create(AppComponent component) {
    return new ProvideCompositeStatsUseCase2Factory(component);
  }
}
