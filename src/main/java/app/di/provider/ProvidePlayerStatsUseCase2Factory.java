package app.di.provider;

import app.data2.PlayerStatsUseCase2;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the PlayerStatsUseCase2; this class stores no result.
 */
public final class ProvidePlayerStatsUseCase2Factory implements b_2<PlayerStatsUseCase2> {
  private final AppComponent component;

  public ProvidePlayerStatsUseCase2Factory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerStatsUseCase2 get() {
    PlayerStatsUseCase2 provided = component.providePlayerStatsUseCase2();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<PlayerStatsUseCase2> create(AppComponent component) {
    return new ProvidePlayerStatsUseCase2Factory(component);
  }
}
