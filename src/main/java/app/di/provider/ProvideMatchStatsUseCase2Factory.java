package app.di.provider;

import app.data2.MatchStatsUseCase2;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the MatchStatsUseCase2; this class stores no result.
 */
public final class ProvideMatchStatsUseCase2Factory implements b_2<MatchStatsUseCase2> {
  private final AppComponent component;

  public ProvideMatchStatsUseCase2Factory(AppComponent component) {
    this.component = component;
  }

  @Override
  public MatchStatsUseCase2 get() {
    MatchStatsUseCase2 provided = component.provideMatchStatsUseCase2();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<MatchStatsUseCase2> create(AppComponent component) {
    return new ProvideMatchStatsUseCase2Factory(component);
  }
}
