/*
 * Dagger factory that supplies the AppComponent's PlayerStatsUseCase on every get call; the
 * component decides whether instances are shared.
 */
package app.di.provider;

import app.data2.PlayerStatsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePlayerStatsUseCaseFactory implements Factory<PlayerStatsUseCase> {
  private final AppComponent component;

  public ProvidePlayerStatsUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerStatsUseCase get() {
    PlayerStatsUseCase provided = component.providePlayerStatsUseCase();
    // This throws a NullPointerException when the component returns null, so get never hands out
    // null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PlayerStatsUseCase> create(AppComponent component) {
    return new ProvidePlayerStatsUseCaseFactory(component);
  }
}
