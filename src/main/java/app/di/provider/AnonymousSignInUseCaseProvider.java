/*
 * Wraps AuthModule.provideAnonymousSignInUseCase as a Dagger Factory, so that ItemComponent can
 * memoize it with DoubleCheck.
 */
package app.di.provider;

import app.data2.AnonymousSignInUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnonymousSignInUseCaseProvider implements Factory<AnonymousSignInUseCase> {
  private final AuthModule module;

  public AnonymousSignInUseCaseProvider(AuthModule module) {
    this.module = module;
  }

  // Calls the module every time, so each unwrapped get() returns a new use case; a null result
  // throws NullPointerException.
  @Override
  public AnonymousSignInUseCase get() {
    return Preconditions.checkNotNull(module.provideAnonymousSignInUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnonymousSignInUseCase> create(AuthModule module) {
    return new AnonymousSignInUseCaseProvider(module);
  }
}
