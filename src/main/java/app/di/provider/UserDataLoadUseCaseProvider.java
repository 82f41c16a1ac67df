/*
 * Factory over AuthModule.provideUserDataLoadUseCase, memoized by ItemComponent with DoubleCheck.
 */
package app.di.provider;

import app.data2.UserDataLoadUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserDataLoadUseCaseProvider implements Factory<UserDataLoadUseCase> {
  private final AuthModule module;

  public UserDataLoadUseCaseProvider(AuthModule module) {
    this.module = module;
  }

  // The module builds this use case with no FirebaseAuth argument. Each call yields a new one, and
  // null throws NullPointerException.
  @Override
  public UserDataLoadUseCase get() {
    return Preconditions.checkNotNull(module.provideUserDataLoadUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataLoadUseCase> create(AuthModule module) {
    return new UserDataLoadUseCaseProvider(module);
  }
}
