/*
 * Fills RequestDispatcher's six package-private use-case fields from javax.inject providers,
 * acting as a dagger MembersInjector. Providers come in through the constructor or the equivalent
 * static create, in one fixed order that the fields, parameters and assignments all follow. Adding
 * a use case means extending all four places in that order. Because each Provider type is
 * distinct, passing two providers in swapped positions is a compile error.
 */
package app.firestore;

import app.data2.AnonymousSignInUseCase;
import app.data2.ConfirmPasswordResetUseCase;
import app.data2.PasswordResetUseCase;
import app.data2.SignInUseCase;
import app.data2.UserDataLoadUseCase;
import app.data2.VerifyResetCodeUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RequestDispatcherInjector implements MembersInjector<RequestDispatcher> {

    /**
     * Each provider is kept for the injector's lifetime and read only in injectMembers.
     */
    private final Provider<SignInUseCase> signInUseCaseProvider;
    private final Provider<AnonymousSignInUseCase> anonymousSignInUseCaseProvider;
    private final Provider<PasswordResetUseCase> passwordResetUseCaseProvider;
    private final Provider<VerifyResetCodeUseCase> verifyResetCodeUseCaseProvider;
    private final Provider<ConfirmPasswordResetUseCase> confirmPasswordResetUseCaseProvider;
    private final Provider<UserDataLoadUseCase> userDataLoadUseCaseProvider;

    public RequestDispatcherInjector(Provider<SignInUseCase> signInUseCaseProvider,
                                     Provider<AnonymousSignInUseCase> anonymousSignInUseCaseProvider,
                                     Provider<PasswordResetUseCase> passwordResetUseCaseProvider,
                                     Provider<VerifyResetCodeUseCase> verifyResetCodeUseCaseProvider,
                                     Provider<ConfirmPasswordResetUseCase> confirmPasswordResetUseCaseProvider,
                                     Provider<UserDataLoadUseCase> userDataLoadUseCaseProvider) {
        this.signInUseCaseProvider = signInUseCaseProvider;
        this.anonymousSignInUseCaseProvider = anonymousSignInUseCaseProvider;
        this.passwordResetUseCaseProvider = passwordResetUseCaseProvider;
        this.verifyResetCodeUseCaseProvider = verifyResetCodeUseCaseProvider;
        this.confirmPasswordResetUseCaseProvider = confirmPasswordResetUseCaseProvider;
        this.userDataLoadUseCaseProvider = userDataLoadUseCaseProvider;
    }

    public static MembersInjector<RequestDispatcher> create(Provider<SignInUseCase> signInUseCaseProvider,
                                                            Provider<AnonymousSignInUseCase> anonymousSignInUseCaseProvider,
                                                            Provider<PasswordResetUseCase> passwordResetUseCaseProvider,
                                                            Provider<VerifyResetCodeUseCase> verifyResetCodeUseCaseProvider,
                                                            Provider<ConfirmPasswordResetUseCase> confirmPasswordResetUseCaseProvider,
                                                            Provider<UserDataLoadUseCase> userDataLoadUseCaseProvider) {
        // Returns a new injector on each call and keeps nothing cached.
        return new RequestDispatcherInjector(signInUseCaseProvider, anonymousSignInUseCaseProvider, passwordResetUseCaseProvider, verifyResetCodeUseCaseProvider, confirmPasswordResetUseCaseProvider, userDataLoadUseCaseProvider);
    }

    @Override
    public void injectMembers(RequestDispatcher instance) {
        // A null instance is refused with a NullPointerException before any provider is asked, so
        // no use case is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get is called on every injection, in declaration order. Whether two
        // dispatchers share an instance depends on how that provider is bound. If one get throws,
        // the fields after it keep their previous values, which are null on a newly constructed
        // dispatcher.
        instance.signInUseCase = signInUseCaseProvider.get();
        instance.anonymousSignInUseCase = anonymousSignInUseCaseProvider.get();
        instance.passwordResetUseCase = passwordResetUseCaseProvider.get();
        instance.verifyResetCodeUseCase = verifyResetCodeUseCaseProvider.get();
        instance.confirmPasswordResetUseCase = confirmPasswordResetUseCaseProvider.get();
        instance.userDataLoadUseCase = userDataLoadUseCaseProvider.get();
    }
}
