/*
 * Dagger factory that asks the held AppComponent for a PlayerStatsUseCase2 whenever get is called,
 * with no caching in the factory itself.
 */
package app.di.provider;

import app.data2.PlayerStatsUseCase2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePlayerStatsUseCase2Factory implements Factory<PlayerStatsUseCase2> {
  private final AppComponent component;

  public ProvidePlayerStatsUseCase2Factory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerStatsUseCase2 get() {
    PlayerStatsUseCase2 provided = component.providePlayerStatsUseCase2();
    // A null from the component is turned into an immediate NullPointerException carrying this
    // message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PlayerStatsUseCase2> create(AppComponent component) {
    return new ProvidePlayerStatsUseCase2Factory(component);
  }
}
