/*
 * Wraps AuthModule.provideSignInUseCase as a Factory for ItemComponent's DoubleCheck provider.
 */
package app.di.provider;

import app.data2.SignInUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignInUseCaseProvider implements Factory<SignInUseCase> {
  private final AuthModule module;

  public SignInUseCaseProvider(AuthModule module) {
    this.module = module;
  }

  // Asks the module anew on each call, so caching happens only in the wrapper; null throws
  // NullPointerException.
  @Override
  public SignInUseCase get() {
    return Preconditions.checkNotNull(module.provideSignInUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInUseCase> create(AuthModule module) {
    return new SignInUseCaseProvider(module);
  }
}
