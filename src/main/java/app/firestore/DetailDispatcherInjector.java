package app.firestore;

import app.data2.AppDataUseCase;
import app.data2.FileImportUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes DetailDispatcher's two package-private fields, so this class must stay in the same
 * package.
 */
public final class DetailDispatcherInjector implements MembersInjector<DetailDispatcher> {
    private final Provider<AppDataUseCase> detailLoaderProvider;
    private final Provider<FileImportUseCase> commentLoaderProvider;

    public DetailDispatcherInjector(Provider<AppDataUseCase> detailLoaderProvider,
                               Provider<FileImportUseCase> commentLoaderProvider) {
        this.detailLoaderProvider = detailLoaderProvider;
        this.commentLoaderProvider = commentLoaderProvider;
    }

    public static MembersInjector<DetailDispatcher> create(Provider<AppDataUseCase> detailLoaderProvider,
                                                          Provider<FileImportUseCase> commentLoaderProvider) {
        return new DetailDispatcherInjector(detailLoaderProvider, commentLoaderProvider);
    }

    @Override
    public void injectMembers(DetailDispatcher instance) {
        // A null target is rejected before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked again on every call. If the first one throws, commentLoader is
        // left unset.
        instance.detailLoader = detailLoaderProvider.get();
        instance.commentLoader = commentLoaderProvider.get();
    }
}
