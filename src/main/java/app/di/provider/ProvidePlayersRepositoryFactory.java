/*
 * Dagger factory that returns whatever PlayersRepository the AppComponent provides, calling the
 * component again on each get.
 */
package app.di.provider;

import app.data2.PlayersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePlayersRepositoryFactory implements Factory<PlayersRepository> {
  private final AppComponent component;

  public ProvidePlayersRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayersRepository get() {
    PlayersRepository provided = component.providePlayersRepository();
    // If the component yields null, a NullPointerException is thrown here instead of the null
    // being returned.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PlayersRepository> create(AppComponent component) {
    return new ProvidePlayersRepositoryFactory(component);
  }
}
