/*
 * Dagger factory that obtains a SaveModelUseCase from the held AppComponent on every get call,
 * adding no construction logic.
 */
package app.di.provider;

import app.firestore.usecase.SaveModelUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSaveModelUseCaseFactory implements Factory<SaveModelUseCase> {
  private final AppComponent component;

  public ProvideSaveModelUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public SaveModelUseCase get() {
    SaveModelUseCase provided = component.provideSaveModelUseCase();
    // If the component returns null, this fails fast with a NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<SaveModelUseCase> create(AppComponent component) {
    return new ProvideSaveModelUseCaseFactory(component);
  }
}
