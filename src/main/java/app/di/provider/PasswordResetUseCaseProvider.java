/*
 * Adapts AuthModule.providePasswordResetUseCase to a Factory that ItemComponent memoizes with
 * DoubleCheck.
 */
package app.di.provider;

import app.data2.PasswordResetUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordResetUseCaseProvider implements Factory<PasswordResetUseCase> {
  private final AuthModule module;

  public PasswordResetUseCaseProvider(AuthModule module) {
    this.module = module;
  }

  // Every call builds a new use case through the module; a null result throws NullPointerException
  // instead of being returned.
  @Override
  public PasswordResetUseCase get() {
    return Preconditions.checkNotNull(module.providePasswordResetUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PasswordResetUseCase> create(AuthModule module) {
    return new PasswordResetUseCaseProvider(module);
  }
}
