package app.di.provider;

import app.data2.PlayerStatsUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the PlayerStatsUseCase; this class stores no result.
 */
public final class ProvidePlayerStatsUseCaseFactory implements b_2<PlayerStatsUseCase> {
  private final AppComponent component;

  public ProvidePlayerStatsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerStatsUseCase get() {
    PlayerStatsUseCase provided = component.providePlayerStatsUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<PlayerStatsUseCase> create(AppComponent component) {
    return new ProvidePlayerStatsUseCaseFactory(component);
  }
}
