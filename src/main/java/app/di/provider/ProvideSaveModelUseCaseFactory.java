package app.di.provider;

import app.firestore.usecase.SaveModelUseCase;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the SaveModelUseCase; this class stores no result.
 */
public final class ProvideSaveModelUseCaseFactory implements b_2<SaveModelUseCase> {
  private final AppComponent component;

  public ProvideSaveModelUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public SaveModelUseCase get() {
    SaveModelUseCase provided = component.provideSaveModelUseCase();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<SaveModelUseCase> create(AppComponent component) {
    return new ProvideSaveModelUseCaseFactory(component);
  }
}
