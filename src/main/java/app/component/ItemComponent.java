/*
 * Builds the authentication use cases from AuthModule and injects them into a RequestDispatcher.
 * build() makes sure an AuthModule exists. The constructor then runs initialize, which wraps the
 * factory for each of the six use cases in DoubleCheck. It passes those wrapped providers to
 * RequestDispatcherInjector. inject delegates to that members injector, so every dispatcher
 * injected through one ItemComponent receives the same use case instances, each built the first
 * time it is requested.
 */
package app.component;

import app.data2.ConfirmPasswordResetUseCase;
import app.data2.AnonymousSignInUseCase;
import app.data2.PasswordResetUseCase;
import app.data2.SignInUseCase;
import app.data2.UserDataLoadUseCase;
import app.data2.VerifyResetCodeUseCase;
import app.di.provider.AnonymousSignInUseCaseProvider;
import app.di.provider.AuthModule;
import app.di.provider.ConfirmPasswordResetUseCaseProvider;
import app.di.provider.PasswordResetUseCaseProvider;
import app.di.provider.SignInUseCaseProvider;
import app.di.provider.UserDataLoadUseCaseProvider;
import app.di.provider.VerifyResetCodeUseCaseProvider;
import app.firestore.RequestDispatcher;
import app.firestore.RequestDispatcherInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ItemComponent implements ItemListener {
  // Each Provider field holds a DoubleCheck wrapper, so its first get() asks the module for a new
  // use case and later calls return that same instance.
  private Provider<SignInUseCase> signInUseCaseProvider;

  private Provider<AnonymousSignInUseCase> anonymousSignInUseCaseProvider;

  private Provider<PasswordResetUseCase> passwordResetUseCaseProvider;

  private Provider<VerifyResetCodeUseCase> verifyResetCodeUseCaseProvider;

  private Provider<ConfirmPasswordResetUseCase> confirmPasswordResetUseCaseProvider;

  private Provider<UserDataLoadUseCase> userDataLoadUseCaseProvider;

  private MembersInjector<RequestDispatcher> pageInjector;

  private ItemComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ItemListener create() {
    return new Builder().build();
  }

  // Each factory line reads only builder.module. The pageInjector line must come last, because
  // Java passes the current field values and any provider not yet assigned would be passed as
  // null.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.signInUseCaseProvider = DoubleCheck.provider(SignInUseCaseProvider.create(builder.module));
    this.anonymousSignInUseCaseProvider = DoubleCheck.provider(AnonymousSignInUseCaseProvider.create(builder.module));
    this.passwordResetUseCaseProvider = DoubleCheck.provider(PasswordResetUseCaseProvider.create(builder.module));
    this.verifyResetCodeUseCaseProvider = DoubleCheck.provider(VerifyResetCodeUseCaseProvider.create(builder.module));
    this.confirmPasswordResetUseCaseProvider = DoubleCheck.provider(ConfirmPasswordResetUseCaseProvider.create(builder.module));
    this.userDataLoadUseCaseProvider = DoubleCheck.provider(UserDataLoadUseCaseProvider.create(builder.module));
    this.pageInjector = RequestDispatcherInjector.create(signInUseCaseProvider, anonymousSignInUseCaseProvider, passwordResetUseCaseProvider, verifyResetCodeUseCaseProvider, confirmPasswordResetUseCaseProvider, userDataLoadUseCaseProvider);
  }

  // Delegates to pageInjector; repeated calls reuse the memoized use cases of this component.
  @Override
  public void inject(RequestDispatcher pageListener) {
    pageInjector.injectMembers(pageListener);
  }

  public static final class Builder {
    private AuthModule module;

    private Builder() {
    }

    public ItemListener build() {
      // Only build() assigns module in this Builder, so a fresh AuthModule is created here and the
      // factories never receive null.
      if (module == null) {
        this.module = new AuthModule();
      }
      return new ItemComponent(this);
    }
  }
}
