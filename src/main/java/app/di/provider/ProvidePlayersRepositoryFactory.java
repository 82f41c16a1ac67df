package app.di.provider;

import app.data2.PlayersRepository;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the PlayersRepository; this class stores no result.
 */
public final class ProvidePlayersRepositoryFactory implements b_2<PlayersRepository> {
  private final AppComponent component;

  public ProvidePlayersRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayersRepository get() {
    PlayersRepository provided = component.providePlayersRepository();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<PlayersRepository> create(AppComponent component) {
    return new ProvidePlayersRepositoryFactory(component);
  }
}
