package app.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.bootstrap.AppResourceIds;
import app.config.ComponentConfig;
import app.di.component.ComponentImpl;
import app.module.ModuleRegistry;

import com.pelvaren.core.events.EventBus;

/**
 * Root of every activity of the app.
 * <p>
 * It asks for its injected members when created, tells whether it is running, offers an
 * exit confirmation on back press and drives the presenter requester callbacks: while the
 * activity is created or in the foreground it is registered on the EventBus (so its consuming methods get
 * events) and "attached", and may hold presenters (modules) taken with
 * {@link #requestPresenter(int)}; they are given back with {@link #releasePresenter(int)} when it
 * is "detached". The callbacks come in this order: attached (from onCreate, and again on a resume
 * after a pause), created (only on the first resume), resumed, and detached when the activity
 * pauses.
 */
public abstract class CoreActivity extends AppCompatActivity {

    /**
     * Two back presses within this time leave the screen when the exit confirmation is enabled.
     */
    private static final long EXIT_CONFIRMATION_TIMEOUT_MS = 2000L;

    /**
     * Set by BaseActivityMembersInjector when the activity is registered in onCreate.
     */
    protected ComponentConfig mNavigationManager;

    /**
     * Subclasses set it from requestPresenter in onPresenterRequesterAttached and clear it in
     * onPresenterRequesterDetached.
     */
    protected boolean mIsPresenterAvailable;

    /**
     * Id of the view that holds the content of the screen (such as the fragments it shows), 0
     * while none is bound.
     */
    protected int mContentViewId;

    private boolean mExitConfirmationEnabled = true;
    private long mLastBackPressedTime;
    private Toast mExitToast;
    private boolean mRunning;
    private boolean mPresenterRequesterCreated;
    private boolean mAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ComponentImpl.create().register(this);
        super.onCreate(savedInstanceState);
        // attached already here: screens post their first requests from onCreate
        attachPresenterRequester();
    }

    private void attachPresenterRequester() {
        if (!mAttached) {
            mAttached = true;
            EventBus.register(this);
            onPresenterRequesterAttached();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRunning = true;
        attachPresenterRequester();
        if (!mPresenterRequesterCreated) {
            mPresenterRequesterCreated = true;
            onPresenterRequesterCreated();
        }
        onPresenterRequesterResumed();
    }

    @Override
    protected void onPause() {
        mRunning = false;
        mAttached = false;
        onPresenterRequesterDetached();
        EventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAttached) {
            // created but never resumed
            mAttached = false;
            onPresenterRequesterDetached();
            EventBus.unregister(this);
        }
        if (mExitToast != null) {
            mExitToast.cancel();
            mExitToast = null;
        }
        super.onDestroy();
    }

    /**
     * With the exit confirmation enabled, a back press that would close the app (this activity is
     * the root of its task) only shows a hint; a second press within two seconds closes it.
     */
    @Override
    public void onBackPressed() {
        if (mExitConfirmationEnabled && isTaskRoot()) {
            long now = System.currentTimeMillis();
            if (now - mLastBackPressedTime > EXIT_CONFIRMATION_TIMEOUT_MS) {
                mLastBackPressedTime = now;
                mExitToast = Toast.makeText(this, AppResourceIds.message_exit_confirmation, Toast.LENGTH_SHORT);
                mExitToast.show();
                return;
            }
            if (mExitToast != null) {
                mExitToast.cancel();
                mExitToast = null;
            }
        }
        onSuperBackPressed();
    }

    /**
     * Goes back the plain framework way, without any exit confirmation.
     */
    public void onSuperBackPressed() {
        super.onBackPressed();
    }

    public void setExitConfirmationEnabled(boolean enabled) {
        mExitConfirmationEnabled = enabled;
    }

    /**
     * True between onResume and onPause, while fragments can still be shown safely.
     */
    public boolean isRunning() {
        return mRunning && !isFinishing();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Remembers the id of the view that holds the screen's content.
     */
    protected void bindContentView(int contentViewId) {
        mContentViewId = contentViewId;
    }

    /**
     * Takes the presenter (module) of the given type for this activity, creating it when nobody
     * holds it yet.
     *
     * @return true when the presenter is available
     */
    public boolean requestPresenter(int type) {
        return ModuleRegistry.acquire(type);
    }

    /**
     * Gives back a presenter taken with {@link #requestPresenter(int)}.
     */
    public void releasePresenter(int type) {
        ModuleRegistry.release(type);
    }

    public abstract void onPresenterRequesterCreated();

    public abstract void onPresenterRequesterAttached();

    public abstract void onPresenterRequesterResumed();

    public abstract void onPresenterRequesterDetached();
}
