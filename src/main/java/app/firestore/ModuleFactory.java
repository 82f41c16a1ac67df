/*
 * Maps an integer module type to a new module and to a display name: -1 gives SessionPresenter as
 * "SESSION_DATA", 0 DetailDispatcher as "APP", 1 RequestDispatcher as "USER", 2 FirestoreModule as
 * "FIRESTORE".
 */
package app.firestore;

import app.core.module.BaseModule;
import app.core.module.ModuleProvider;
import app.session.presenter.SessionPresenter;

public class ModuleFactory implements ModuleProvider {
    @Override
    public BaseModule createModule(int type) {
        switch (type) {
            case -1:
                return new SessionPresenter();
            case 0:
                return new DetailDispatcher();
            case 1:
                return new RequestDispatcher();
            case 2:
                return new FirestoreModule();
            // Any other type, such as 3, yields null here while getModuleName yields the unknown
            // label, so callers must null-check the module, and a new type needs a case in both
            // switches.
            default:
                return null;
        }
    }

    @Override
    public String getModuleName(int type) {
        switch (type) {
            case -1:
                return "SESSION_DATA";
            case 0:
                return "APP";
            case 1:
                return "USER";
            case 2:
                return "FIRESTORE";
            default:
                return "*** UNKNOWN ***";
        }
    }
}
