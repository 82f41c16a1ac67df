/*
 * Dagger factory that retrieves a PlayerRepository from the AppComponent on each get call, leaving
 * reuse and scoping to the component.
 */
package app.di.provider;

import app.data2.PlayerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePlayerRepositoryFactory implements Factory<PlayerRepository> {
  private final AppComponent component;

  public ProvidePlayerRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerRepository get() {
    PlayerRepository provided = component.providePlayerRepository();
    // If the component gives back null, this throws a NullPointerException with the message rather
    // than returning null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PlayerRepository> create(AppComponent component) {
    return new ProvidePlayerRepositoryFactory(component);
  }
}
