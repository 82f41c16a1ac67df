/*
 * Landscape drawing board where a FreeDrawView sits over a court image inside a container view.
 * Each of the four court buttons calls a() on the drawing view, swaps the court drawable and calls
 * adjustFreeDrawViewSize. Undo, redo and clear buttons are wired to c(), b() and a() respectively,
 * and save renders the container to a JPEG and shares it. The system UI is hidden on creation and
 * again whenever a stroke starts, and back skips any exit confirmation.
 */
package com.dradetor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.bootstrap.AppConfig;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.activity.BaseActivity;
import app.util.DisplayUtils;
import app.util.IntentUtils;
import app.util.Logger;
import app.util.ViewImageSaver;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.rm.freedrawview.FreeDrawView;
import com.rm.freedrawview.PathDrawnListener;

/**
 * An activity allowing the user to draw on one of the basketball boards 
 * using a {@link FreeDrawView}.
 */
public class CoachBoardActivity extends BaseActivity {

    private static final String LOG_TAG = Logger.getTag(CoachBoardActivity.class);
    
    /**
     * Only the stroke start is acted on: it hides the system UI again.
     */
    private PathDrawnListener mPathDrawnListener = new PathDrawnListener() {
            
            @Override
            public void onNewPathDrawn() {
                // do nothing
             }
            
            @Override
            public void onPathStart() {
                DisplayUtils.hideSystemUi(CoachBoardActivity.this.getWindow());
             }
            
        };
        
    /**
     * The four court listeners run the same three steps and differ only in the drawable they set.
     */
    private View.OnClickListener mCourtTypeFullClickListener = v -> {
        getViewBinding().freeDrawView.a();
        getViewBinding().courtImageView.setImageDrawable(ContextCompat.getDrawable(CoachBoardActivity.this, DrawableRes.nodpi_court_bds));
        adjustFreeDrawViewSize();
    };

    private View.OnClickListener mCourtTypeHalfClickListener = v -> {
        getViewBinding().freeDrawView.a();
        getViewBinding().courtImageView.setImageDrawable(ContextCompat.getDrawable(CoachBoardActivity.this, DrawableRes.nodpi_court_half_bds));
        adjustFreeDrawViewSize();
    };

    private View.OnClickListener mCourtTypeHalf6ClickListener = v -> {
        getViewBinding().freeDrawView.a();
        getViewBinding().courtImageView.setImageDrawable(ContextCompat.getDrawable(CoachBoardActivity.this, DrawableRes.nodpi_court_half_bds_6));
        adjustFreeDrawViewSize();
    };

    private View.OnClickListener mCourtTypeHalf8ClickListener = v -> {
        getViewBinding().freeDrawView.a();
        getViewBinding().courtImageView.setImageDrawable(ContextCompat.getDrawable(CoachBoardActivity.this, DrawableRes.nodpi_court_half_bds_8));
        adjustFreeDrawViewSize();
    };

    /**
     * Undo is wired to c() on the drawing view.
     */
    private View.OnClickListener mUndoClickListener = v -> {
        getViewBinding().freeDrawView.c();
    };

    /**
     * Redo is wired to b() on the drawing view.
     */
    private View.OnClickListener mRedoClickListener = v -> {
        getViewBinding().freeDrawView.b();
    };

    /**
     * Clear is wired to a(), the same call the court buttons make before swapping the image.
     */
    private View.OnClickListener mClearClickListener = v -> {
        getViewBinding().freeDrawView.a();
    };

    private View.OnClickListener mSaveClickListener = v -> {
        // The whole court container is saved, so the shared JPEG holds the court image with the
        // drawing over it.
        IntentUtils.shareFile(CoachBoardActivity.this, ViewImageSaver.saveViewAsJpeg(getViewBinding().courtContainer, null, 3));
    };

    private View.OnClickListener mInfoClickListener = v -> {
        // Opens the settings screen; the button is only made visible for one AppConfig variant in
        // onCreate.
        SettingsActivity.start(CoachBoardActivity.this, true);
    };

    /**
	 * The view binding of this activity.
	 *
	 * @return the view binding, or null if it is not initialized
	 */
	private CoachBoardActivityBinding getViewBinding() {
		// Null until initViewBinding has run in onCreate.
		return mViewBinding != null ? (CoachBoardActivityBinding) mViewBinding : null;
	}
	
    /**
     * Must run after initViewBinding, since each line dereferences the binding.
     */
    private void initListeners() {
        getViewBinding().freeDrawView.setOnPathDrawnListener(mPathDrawnListener);
        getViewBinding().courtTypeFullButton.setOnClickListener(mCourtTypeFullClickListener);
        getViewBinding().courtTypeHalfButton.setOnClickListener(mCourtTypeHalfClickListener);
        getViewBinding().courtTypeHalf6Button.setOnClickListener(mCourtTypeHalf6ClickListener);
        getViewBinding().courtTypeHalf8Button.setOnClickListener(mCourtTypeHalf8ClickListener);
        getViewBinding().undoButton.setOnClickListener(mUndoClickListener);
        getViewBinding().redoButton.setOnClickListener(mRedoClickListener);
        getViewBinding().clearButton.setOnClickListener(mClearClickListener);
        getViewBinding().saveButton.setOnClickListener(mSaveClickListener);
        getViewBinding().infoButton.setOnClickListener(mInfoClickListener);
    }
    
    @Override
    public void onBackPressed() {
        // prevent showing any confirmation prompts when going back
        onSuperBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set, then the root is bound and the binding created, and
        // only then are listeners attached.
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_coach_board);

        bindRootView(IdRes.root);
        initViewBinding(IdRes.root, CoachBoardActivityBinding.class);
        // Turns off the base activity's exit confirmation for this screen.
        setExitConfirmationEnabled(false);

        DisplayUtils.hideSystemUi(getWindow());
        
        initListeners();

        adjustFreeDrawViewSize();

        // The info button is shown only for this variant value.
        if (AppConfig.variant == 3) {
            getViewBinding().infoButton.setVisibility(View.VISIBLE);
        }
    }
    
	/**
	 * Starts the board on top of the calling activity's task.
	 */
	public static void start(FragmentActivity activity) {
		Intent intent = new Intent(activity, CoachBoardActivity.class);
		ContextCompat.startActivity(activity, intent, null);
	}

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes other activities from
     * that task first.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoachBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    private void adjustFreeDrawViewSize() {
    }

    @Override
    protected boolean forceLandscapeScreenOrientation() {
        // Tells the base activity to keep this screen in landscape.
        return true;
    }
    
	/**
	 * Holds the court container, court image, drawing view and the nine toolbar buttons.
	 */
	public static final class CoachBoardActivityBinding extends ViewBinding.BaseViewBinding {

	    View courtContainer;
		ImageView courtImageView;
		FreeDrawView freeDrawView;
		ImageButton courtTypeFullButton;
		ImageButton courtTypeHalfButton;
		ImageButton courtTypeHalf6Button;
		ImageButton courtTypeHalf8Button;
		ImageButton undoButton;
		ImageButton redoButton;
		ImageButton clearButton;
		ImageButton saveButton;
        ImageButton infoButton;
		
		public CoachBoardActivityBinding(View rootView) {
			super(rootView);
		}

		@Override
		public void bind() {
		    // Found without a class argument; this is the view saved and shared as a JPEG.
		    courtContainer = ViewFinder.find(rootView, IdRes.activity_coach_board_court_container);
			courtImageView = ViewFinder.find(rootView, IdRes.activity_coach_board_court_imageview, ImageView.class);
			freeDrawView = ViewFinder.find(rootView, IdRes.activity_coach_board_freedrawview, FreeDrawView.class);
			courtTypeFullButton = ViewFinder.find(rootView, IdRes.activity_coach_board_court_type_full_button, ImageButton.class);
			courtTypeHalfButton = ViewFinder.find(rootView, IdRes.activity_coach_board_court_type_half_button, ImageButton.class);
            courtTypeHalf6Button = ViewFinder.find(rootView, IdRes.activity_coach_board_court_type_half_x6_button, ImageButton.class);
            courtTypeHalf8Button = ViewFinder.find(rootView, IdRes.activity_coach_board_court_type_half_x8_button, ImageButton.class);
            undoButton = ViewFinder.find(rootView, IdRes.activity_coach_board_undo_button, ImageButton.class);
            redoButton = ViewFinder.find(rootView, IdRes.activity_coach_board_redo_button, ImageButton.class);
            clearButton = ViewFinder.find(rootView, IdRes.activity_coach_board_clear_button, ImageButton.class);
            saveButton = ViewFinder.find(rootView, IdRes.activity_coach_board_save_button, ImageButton.class);
            infoButton = ViewFinder.find(rootView, IdRes.activity_coach_board_info_button, ImageButton.class);
        }
	}
}
