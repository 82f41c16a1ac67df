/*
 * Exposes CoreModule.provideAppDataUseCase as a Factory that SessionInjector wraps in DoubleCheck.
 */
package app.di.provider;

import app.data2.AppDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppDataUseCaseProvider implements Factory<AppDataUseCase> {
  private final CoreModule module;

  public AppDataUseCaseProvider(CoreModule module) {
    this.module = module;
  }

  // Builds a new instance per call; a null from the module throws NullPointerException instead of
  // being returned.
  @Override
  public AppDataUseCase get() {
    return Preconditions.checkNotNull(module.provideAppDataUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDataUseCase> create(CoreModule module) {
    return new AppDataUseCaseProvider(module);
  }
}
