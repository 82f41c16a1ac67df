/*
 * Dagger factory that delegates each get call to the AppComponent's EventsByDateUseCase provider
 * method and keeps no instance of its own.
 */
package app.di.provider;

import app.data2.EventsByDateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventsByDateUseCaseFactory implements Factory<EventsByDateUseCase> {
  private final AppComponent component;

  public ProvideEventsByDateUseCaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public EventsByDateUseCase get() {
    EventsByDateUseCase provided = component.provideEventsByDateUseCase();
    // The null check turns a null from the component into an immediate NullPointerException at
    // this point.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<EventsByDateUseCase> create(AppComponent component) {
    return new ProvideEventsByDateUseCaseFactory(component);
  }
}
