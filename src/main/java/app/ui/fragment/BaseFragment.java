package app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvaren.core.events.EventBus;

/**
 * Root of the app's fragments.
 * <p>
 * Like CoreActivity, it is registered on the EventBus while resumed and drives the presenter
 * requester callbacks, following the fragment's own lifecycle: attached and resumed on every
 * resume, created on the first resume after its view was created, and detached when it pauses.
 * A fragment resumes after its activity, so the presenters the activity requested are already
 * there.
 */
public abstract class BaseFragment extends Fragment {

    private boolean mPresenterRequesterCreated;

    @Override
    public void onResume() {
        super.onResume();
        EventBus.register(this);
        onPresenterRequesterAttached();
        if (!mPresenterRequesterCreated) {
            mPresenterRequesterCreated = true;
            onPresenterRequesterCreated();
        }
        onPresenterRequesterResumed();
    }

    @Override
    public void onPause() {
        onPresenterRequesterDetached();
        EventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own created callback.
        mPresenterRequesterCreated = false;
    }

    /**
     * Text announced to accessibility services when the fragment resumes: the title of its
     * activity, or null when it has none.
     */
    public CharSequence getAccessibilityText() {
        FragmentActivity activity = getActivity();
        return activity != null ? activity.getTitle() : null;
    }

    public abstract void onPresenterRequesterCreated();

    public abstract void onPresenterRequesterAttached();

    public abstract void onPresenterRequesterResumed();

    public abstract void onPresenterRequesterDetached();
}
