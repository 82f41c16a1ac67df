package app.firestore;

import app.data2.AnonymousSignInUseCase;
import app.data2.ConfirmPasswordResetUseCase;
import app.data2.PasswordResetUseCase;
import app.data2.SignInUseCase;
import app.data2.UserDataLoadUseCase;
import app.data2.VerifyResetCodeUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes directly into RequestDispatcher's package-private loader fields. Because those fields
 * have default access, this class must stay in app.firestore.
 */
public final class RequestDispatcherInjector implements MembersInjector<RequestDispatcher> {

    private final Provider<SignInUseCase> primaryLoaderProvider;
    private final Provider<AnonymousSignInUseCase> secondaryLoaderProvider;
    private final Provider<PasswordResetUseCase> tagLoaderProvider;
    private final Provider<VerifyResetCodeUseCase> sortLoaderProvider;
    private final Provider<ConfirmPasswordResetUseCase> cacheLoaderProvider;
    private final Provider<UserDataLoadUseCase> pageLoaderProvider;

    public RequestDispatcherInjector(Provider<SignInUseCase> primaryLoaderProvider,
                                     Provider<AnonymousSignInUseCase> secondaryLoaderProvider,
                                     Provider<PasswordResetUseCase> tagLoaderProvider,
                                     Provider<VerifyResetCodeUseCase> sortLoaderProvider,
                                     Provider<ConfirmPasswordResetUseCase> cacheLoaderProvider,
                                     Provider<UserDataLoadUseCase> pageLoaderProvider) {
        // Only the providers are kept here. Instances are fetched on each injectMembers call, so
        // provider scoping decides whether dispatchers share use cases.
        this.primaryLoaderProvider = primaryLoaderProvider;
        this.secondaryLoaderProvider = secondaryLoaderProvider;
        this.tagLoaderProvider = tagLoaderProvider;
        this.sortLoaderProvider = sortLoaderProvider;
        this.cacheLoaderProvider = cacheLoaderProvider;
        this.pageLoaderProvider = pageLoaderProvider;
    }

    /**
     * Static factory that does the same as calling the constructor with the same six providers.
     */
    public static MembersInjector<RequestDispatcher> create(Provider<SignInUseCase> primaryLoaderProvider,
                                                            Provider<AnonymousSignInUseCase> secondaryLoaderProvider,
                                                            Provider<PasswordResetUseCase> tagLoaderProvider,
                                                            Provider<VerifyResetCodeUseCase> sortLoaderProvider,
                                                            Provider<ConfirmPasswordResetUseCase> cacheLoaderProvider,
                                                            Provider<UserDataLoadUseCase> pageLoaderProvider) {
        return new RequestDispatcherInjector(primaryLoaderProvider, secondaryLoaderProvider, tagLoaderProvider, sortLoaderProvider, cacheLoaderProvider, pageLoaderProvider);
    }

    @Override
    public void injectMembers(RequestDispatcher instance) {
        // A null target fails here, before any provider is asked for an instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order. If a provider throws, every field after it
        // stays null.
        instance.primaryLoader = primaryLoaderProvider.get();
        instance.secondaryLoader = secondaryLoaderProvider.get();
        instance.tagLoader = tagLoaderProvider.get();
        instance.sortLoader = sortLoaderProvider.get();
        instance.cacheLoader = cacheLoaderProvider.get();
        instance.pageLoader = pageLoaderProvider.get();
    }
}
