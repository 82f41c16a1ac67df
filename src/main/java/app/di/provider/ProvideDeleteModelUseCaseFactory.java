package app.di.provider;

import app.firestore.usecase.DeleteModelUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the DeleteModelUseCase; this class stores no result.
 */
public final class ProvideDeleteModelUseCaseFactory implements b_2<DeleteModelUseCase> {
  private final AppComponent component;

  public ProvideDeleteModelUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public DeleteModelUseCase get() {
    DeleteModelUseCase provided = component.provideDeleteModelUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<DeleteModelUseCase> create(AppComponent component) {
    return new ProvideDeleteModelUseCaseFactory(component);
  }
}
