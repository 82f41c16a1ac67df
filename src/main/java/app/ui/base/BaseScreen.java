/*
 * Abstract fragment base that answers the four presenter-requester callbacks with no-ops and
 * offers a helper that shows the stay_tuned snack bar.
 */
package app.ui.base;

import app.bootstrap.AppResourceIds;
import app.ui.fragment.BaseFragment2;
import app.util.Logger;

public abstract class BaseScreen extends BaseFragment2 {

    private static final String TAG = Logger.getTag(BaseScreen.class);

    /**
     * Each override here is empty, so a subclass only needs to override the presenter callbacks it
     * uses.
     */
    @Override
    public void onPresenterRequesterCreated() {
    }

    @Override
    public void onPresenterRequesterAttached() {
    }

    @Override
    public void onPresenterRequesterResumed() {
    }

    @Override
    public void onPresenterRequesterDetached() {
    }

    public void showStayTunedSnackBar() {
        showSnackBar(AppResourceIds.stay_tuned);
    }

}
