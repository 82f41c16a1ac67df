/*
 * Fills DetailDispatcher's two package-private use-case fields from javax.inject providers, acting
 * as a dagger MembersInjector; create is a static factory with the same effect as the constructor.
 */
package app.firestore;

import app.data2.AppDataUseCase;
import app.data2.FileImportUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailDispatcherInjector implements MembersInjector<DetailDispatcher> {
    private final Provider<AppDataUseCase> appDataUseCaseProvider;
    private final Provider<FileImportUseCase> fileImportUseCaseProvider;

    /**
     * The providers are kept for the injector's lifetime. Their distinct Provider types make
     * passing them in swapped order a compile error.
     */
    public DetailDispatcherInjector(Provider<AppDataUseCase> appDataUseCaseProvider,
                               Provider<FileImportUseCase> fileImportUseCaseProvider) {
        this.appDataUseCaseProvider = appDataUseCaseProvider;
        this.fileImportUseCaseProvider = fileImportUseCaseProvider;
    }

    public static MembersInjector<DetailDispatcher> create(Provider<AppDataUseCase> appDataUseCaseProvider,
                                                          Provider<FileImportUseCase> fileImportUseCaseProvider) {
        return new DetailDispatcherInjector(appDataUseCaseProvider, fileImportUseCaseProvider);
    }

    @Override
    public void injectMembers(DetailDispatcher instance) {
        // A null instance fails at once with a NullPointerException carrying a fixed message,
        // before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked again on every call. If the first one throws, fileImportUseCase is
        // left unset.
        instance.appDataUseCase = appDataUseCaseProvider.get();
        instance.fileImportUseCase = fileImportUseCaseProvider.get();
    }
}
