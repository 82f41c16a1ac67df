/*
 * Builds the two CoreModule use cases and injects them into a DetailDispatcher. build() supplies a
 * new CoreModule when none is set, and initialize wraps the factory for each use case in
 * DoubleCheck. It hands both wrapped providers to DetailDispatcherInjector, and inject delegates
 * to it, so one SessionInjector gives every dispatcher the same two instances.
 */
package app.component;

import app.data2.AppDataUseCase;
import app.data2.FileImportUseCase;
import app.di.provider.AppDataUseCaseProvider;
import app.di.provider.CoreModule;
import app.di.provider.FileImportUseCaseProvider;
import app.firestore.DetailDispatcher;
import app.firestore.DetailDispatcherInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionInjector implements Injector {
  private Provider<AppDataUseCase> appDataUseCaseProvider;

  private Provider<FileImportUseCase> fileImportUseCaseProvider;

  private MembersInjector<DetailDispatcher> pageInjector;

  private SessionInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static Injector create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both factories read builder.module, which build() has already filled before the constructor
    // calls this.
    this.appDataUseCaseProvider = DoubleCheck.provider(AppDataUseCaseProvider.create(builder.module));
    this.fileImportUseCaseProvider = DoubleCheck.provider(FileImportUseCaseProvider.create(builder.module));
    // Must follow the two assignments above, since Java passes the field values as they stand at
    // this point.
    this.pageInjector = DetailDispatcherInjector.create(appDataUseCaseProvider, fileImportUseCaseProvider);
  }

  @Override
  public void inject(DetailDispatcher pageListener) {
    pageInjector.injectMembers(pageListener);
  }

  public static final class Builder {
    private CoreModule module;

    private Builder() {
    }

    public Injector build() {
      // Default module, so the factories never receive a null CoreModule.
      if (module == null) {
        this.module = new CoreModule();
      }
      return new SessionInjector(this);
    }
  }
}
