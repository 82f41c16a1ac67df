/*
 * Adapts AuthModule.provideVerifyResetCodeUseCase to a Factory that ItemComponent memoizes with
 * DoubleCheck.
 */
package app.di.provider;

import app.data2.VerifyResetCodeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerifyResetCodeUseCaseProvider implements Factory<VerifyResetCodeUseCase> {
  private final AuthModule module;

  public VerifyResetCodeUseCaseProvider(AuthModule module) {
    this.module = module;
  }

  // Every call builds a new use case over the shared FirebaseAuth instance; checkNotNull throws
  // NullPointerException on a null result.
  @Override
  public VerifyResetCodeUseCase get() {
    return Preconditions.checkNotNull(module.provideVerifyResetCodeUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Only keeps the module reference; the use case is created later, on the first get().
  public static Factory<VerifyResetCodeUseCase> create(AuthModule module) {
    return new VerifyResetCodeUseCaseProvider(module);
  }
}
