/*
 * Factory over AppComponent.provideDeleteStatUseCase, used by PageComponent behind a DoubleCheck
 * wrapper.
 */
package app.di.provider;

import app.data2.DeleteStatUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteStatUseCaseProvider implements Factory<DeleteStatUseCase> {
  private final AppComponent component;

  public DeleteStatUseCaseProvider(AppComponent component) {
    this.component = component;
  }

  // Each call builds a new use case through the component; only the DoubleCheck wrapper makes it
  // shared, and null is rejected with NullPointerException.
  @Override
  public DeleteStatUseCase get() {
    return Preconditions.checkNotNull(component.provideDeleteStatUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeleteStatUseCase> create(AppComponent component) {
    return new DeleteStatUseCaseProvider(component);
  }
}
