package app.di.provider;

import app.data2.PlayerRepository;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the PlayerRepository; this class stores no result.
 */
public final class ProvidePlayerRepositoryFactory implements b_2<PlayerRepository> {
  private final AppComponent component;

  public ProvidePlayerRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerRepository get() {
    PlayerRepository provided = component.providePlayerRepository();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<PlayerRepository> create(AppComponent component) {
    return new ProvidePlayerRepositoryFactory(component);
  }
}
