/*
 * Turns two kinds of request event into use-case runs. A DataBaseEvent starts appDataUseCase with
 * no arguments, and a FileEvent starts fileImportUseCase with a bundle built from its file. Each
 * run gets a new observer that holds this dispatcher and the request.
 */
package app.firestore;

import app.component.SessionInjector;
import app.core.dispatcher.BaseDispatcher;
import app.data2.AppDataUseCase;
import app.data2.FileImportUseCase;
import app.event.DataBaseEvent;
import app.event.generic.FileEvent;
import com.pelvaren.core.events.bus.annotation.Produce;

/**
 * Follows the same pattern as RequestDispatcher, but its two loaders come from SessionInjector
 * instead of ItemComponent.
 */
public class DetailDispatcher extends BaseDispatcher {

    AppDataUseCase appDataUseCase;

    FileImportUseCase fileImportUseCase;

    public DetailDispatcher() {
        // The use-case fields stay null until this injection fills them, and startLoaders and both
        // handlers dereference them.
        SessionInjector.create().inject(this);
    }

    @Override
    public void startLoaders() {
        super.startLoaders();
        appDataUseCase.onStop();
        fileImportUseCase.onStop();
    }

    @Produce
    public void onConsumeEvent(DataBaseEvent event) {
        appDataUseCase.execute(new TagResultObserver(this, event));
    }

    @Produce
    public void onConsumeEvent(FileEvent event) {
        fileImportUseCase.execute(new GenericResultObserver(this, event), FileImportUseCase.createBundle(event.getFile()));
    }

    @Override
    protected void onReset() {

    }
}
