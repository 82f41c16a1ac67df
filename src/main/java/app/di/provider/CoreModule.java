/*
 * Creates a new FileImportUseCase or AppDataUseCase on each call, with no constructor arguments.
 */
package app.di.provider;

import app.data2.AppDataUseCase;
import app.data2.FileImportUseCase;

public class CoreModule {

    FileImportUseCase provideFileImportUseCase() {
        return new FileImportUseCase();
    }

    AppDataUseCase provideAppDataUseCase() {
        return new AppDataUseCase();
    }
}
