/*
 * Turns AuthModule.provideConfirmPasswordResetUseCase into a Factory, which ItemComponent wraps in
 * DoubleCheck to keep one instance per component.
 */
package app.di.provider;

import app.data2.ConfirmPasswordResetUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfirmPasswordResetUseCaseProvider implements Factory<ConfirmPasswordResetUseCase> {
  private final AuthModule module;

  public ConfirmPasswordResetUseCaseProvider(AuthModule module) {
    this.module = module;
  }

  // No caching here: each call asks the module again, and a null result throws
  // NullPointerException with the message shown.
  @Override
  public ConfirmPasswordResetUseCase get() {
    return Preconditions.checkNotNull(module.provideConfirmPasswordResetUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfirmPasswordResetUseCase> create(AuthModule module) {
    return new ConfirmPasswordResetUseCaseProvider(module);
  }
}
