/*
 * Dagger factory that fetches a SyncUseCase from the AppComponent on each get call, with no
 * caching of its own.
 */
package app.di.provider;

import app.data2.SyncUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSyncUseCaseFactory implements Factory<SyncUseCase> {
  private final AppComponent component;

  public ProvideSyncUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public SyncUseCase get() {
    SyncUseCase provided = component.provideSyncUseCase();
    // A null from the component becomes a NullPointerException here rather than a silent null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<SyncUseCase> create(AppComponent component) {
    return new ProvideSyncUseCaseFactory(component);
  }
}
