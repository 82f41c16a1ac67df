/*
 * Factory over AppComponent.providePlayerRostersUseCase, which PageComponent wraps in DoubleCheck
 * so one instance serves the component.
 */
package app.di.provider;

import app.data2.PlayerRostersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerRostersUseCaseProvider implements Factory<PlayerRostersUseCase> {
  private final AppComponent component;

  public PlayerRostersUseCaseProvider(AppComponent component) {
    this.component = component;
  }

  // Builds a new use case per call through the component; checkNotNull turns a null result into a
  // NullPointerException.
  @Override
  public PlayerRostersUseCase get() {
    return Preconditions.checkNotNull(component.providePlayerRostersUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerRostersUseCase> create(AppComponent component) {
    return new PlayerRostersUseCaseProvider(component);
  }
}
