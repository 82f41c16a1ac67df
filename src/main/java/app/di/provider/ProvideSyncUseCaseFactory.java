package app.di.provider;

import app.data2.SyncUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the SyncUseCase; this class stores no result.
 */
public final class ProvideSyncUseCaseFactory implements b_2<SyncUseCase> {
  private final AppComponent component;

  public ProvideSyncUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public SyncUseCase get() {
    SyncUseCase provided = component.provideSyncUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<SyncUseCase> create(AppComponent component) {
    return new ProvideSyncUseCaseFactory(component);
  }
}
