/*
 * Dagger factory that asks the AppComponent for a DeleteModelUseCase on each get call; scoping and
 * reuse depend only on the component.
 */
package app.di.provider;

import app.firestore.usecase.DeleteModelUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeleteModelUseCaseFactory implements Factory<DeleteModelUseCase> {
  private final AppComponent component;

  public ProvideDeleteModelUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public DeleteModelUseCase get() {
    DeleteModelUseCase provided = component.provideDeleteModelUseCase();
    // A null result stops here with a NullPointerException, so callers never receive null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<DeleteModelUseCase> create(AppComponent component) {
    return new ProvideDeleteModelUseCaseFactory(component);
  }
}
