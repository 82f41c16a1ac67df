/*
 * Factory over CoreModule.provideFileImportUseCase that SessionInjector memoizes with DoubleCheck.
 */
package app.di.provider;

import app.data2.FileImportUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileImportUseCaseProvider implements Factory<FileImportUseCase> {
  private final CoreModule module;

  public FileImportUseCaseProvider(CoreModule module) {
    this.module = module;
  }

  // Returns what the module builds, a new object per call, and throws NullPointerException rather
  // than pass on null.
  @Override
  public FileImportUseCase get() {
    return Preconditions.checkNotNull(module.provideFileImportUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileImportUseCase> create(CoreModule module) {
    return new FileImportUseCaseProvider(module);
  }
}
