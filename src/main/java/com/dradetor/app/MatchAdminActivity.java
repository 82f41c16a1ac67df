/*
 * Collects the details of a basketball match in a form, either pre-filled from a Game passed in by
 * the caller or blank for a new one, checks the form and posts the edited Game on the EventBus.
 * Team and group lists come back later as bus events; they feed the autocomplete fields as
 * "(index) name" labels, and save maps each label back to its list entry by that index. A loading
 * overlay stays up until both lists have arrived, and again while a save is in flight. A
 * successful save returns the Game to the caller as the activity result. Child activities for
 * adding a team or group report back through onActivityResult, which merges the new entry,
 * re-sorts the list and re-selects the labels.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StringRes;
import app.model.Game;
import app.model.Pool;
import app.model.Team;
import app.activity.BaseActivity;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.event.ActionEvent;
import app.event.BatchListEvent;
import app.event.ItemBatchEvent;
import app.event.ToggleEvent;
import app.util.CollectionUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.DatePickerEditText;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.InstantAutoCompleteTextView;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.dradetor.widget.TimePickerEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Activity for adding/editing match administration details.
 */
public class MatchAdminActivity extends BaseActivity {

    /**
     * Intent extra key for the Game, used both for the match handed in by startForResult and for
     * the saved match handed back in the result Intent.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_EVENT = "Extra.Player";

    /**
     * Request code startForResult uses, so the caller can recognise this activity's result in its
     * own onActivityResult.
     */
    @SuppressWarnings("WeakerAccess")
    public static int REQUEST_CODE_MATCH_CREATE_OR_UPDATE = 200;

    @SuppressWarnings({"FieldCanBeLocal", "RedundantSuppression"})
    private static final String LOG_TAG = Logger.getTag(MatchAdminActivity.class);

    /**
     * Period labels offered in the period dropdown. Save reads the first character as the period
     * number and treats any label containing "OT" as overtime, so each label must start with one
     * digit.
     */
    public static final String PERIOD_1Q = "1Q";
    public static final String PERIOD_2Q = "2Q";
    public static final String PERIOD_3Q = "3Q";
    public static final String PERIOD_4Q = "4Q";
    public static final String PERIOD_1OT = "1OT";
    public static final String PERIOD_2OT = "2OT";
    public static final String PERIOD_3OT = "3OT";
    public static final String PERIOD_4OT = "4OT";
    public static final String PERIOD_5OT = "5OT";

    /**
     * Source-only marker annotation grouping the period labels; it declares no members and is not
     * applied in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Period {
    }

    /**
     * Teams and groups in display order. A label's "(i)" prefix is an index into these lists, so
     * any re-sort or insert changes which label points at which entry.
     */
    private List<Team> mTeams;
    private List<Pool> mGroups;

    /**
     * Each flag turns true once its list's reply event has arrived, whether or not it succeeded.
     * The loading overlay is hidden only when both are true.
     */
    private boolean mTeamsSynced = false;
    private boolean mGroupsSynced = false;

    /**
     * Set by the matching add button and cleared when that child activity returns, so a new group
     * is selected only if this form asked for it.
     */
    private boolean mAddNewGroupRequested = false;

    /**
     * Marks that the team screen was opened from the home side, so the returned team becomes the
     * home team.
     */
    private boolean mAddNewHomeTeamRequested = false;

    /**
     * Marks that the team screen was opened from the away side, so the returned team becomes the
     * away team.
     */
    private boolean mAddNewAwayTeamRequested = false;

    /**
     * Match being edited. It is null in create mode until save or a child result builds a new
     * Game, and it is changed in place rather than copied.
     */
    private Game mMatch;

    /**
     * Records the home side before opening the team screen in create mode (no team given).
     * onActivityResult uses the flag to decide which side receives the new team.
     */
    private View.OnClickListener mHomeTeamAddClickListener = view -> {
        mAddNewHomeTeamRequested = true;
        TeamAdminActivity.startForResult(this, null, null);
    };

    private View.OnClickListener mAwayTeamAddClickListener = view -> {
        mAddNewAwayTeamRequested = true;
        TeamAdminActivity.startForResult(this, null, null);
    };

    /**
     * Opens the group screen in create mode after setting the flag that makes the returned group
     * the selected one.
     */
    private View.OnClickListener mMatchGroupAddClickListener = view -> {
        mAddNewGroupRequested = true;
        GroupAdminActivity.startForResult(this, null);
    };

    private View.OnClickListener mOnCancelClickListener = view -> onBackPressed();

    /**
     * Runs the validation chain first, so everything below can assume the date and time match
     * their patterns, scores and number are digits only, and team, group and period texts are
     * existing dropdown labels.
     */
    private View.OnClickListener mOnSaveClickListener = view -> {
        KeyboardUtils.hideKeyboard(this);

        if (isValid()) {
            // In create mode there is no Game yet, so one is made here and then filled field by
            // field.
            if (mMatch == null) {
                mMatch = new Game();
            }
            // The picker widgets may already hold a parsed Date; if not, the typed text is parsed
            // with each widget's own format.
            Date d = getViewBinding().dateInput.getDate();
            Date t = getViewBinding().timeInput.getDate();
            if (d == null) {
                String dateString = String.valueOf(getViewBinding().dateInput.getText());
                try {
                    d = DatePickerEditText.dateFormat.parse(dateString);
                } catch (ParseException pFormatException) {
                    getViewBinding().dateInputLayout.setError(getString(StringRes.common_error_title));
                    getViewBinding().dateInput.requestFocus();
                    Logger.e(LOG_TAG, pFormatException);
                }
            }
            if (t == null) {
                String timeString = String.valueOf(getViewBinding().timeInput.getText());
                try {
                    t = TimePickerEditText.TIME_FORMAT.parse(timeString);
                } catch (ParseException pFormatException) {
                    getViewBinding().timeInputLayout.setError(getString(StringRes.common_error_title));
                    getViewBinding().timeInput.requestFocus();
                    Logger.e(LOG_TAG, pFormatException);
                }
            }
            // Joins the two inputs: day, month and year come from the date field, hour and minute
            // from the time field. For example, a date field value with time 18:30 becomes that
            // day at 18:30. Seconds and milliseconds stay as they were in the date value.
            Calendar timeCal = Calendar.getInstance();
            timeCal.setTime(t);
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(d);
            dateCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
            dateCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
            mMatch.setDate(dateCal.getTime());
            mMatch.setCourtLocation(String.valueOf(getViewBinding().courtLocationInput.getText()));
            mMatch.setDescription(String.valueOf(getViewBinding().descriptionInput.getText()));
            mMatch.setNote(String.valueOf(getViewBinding().noteInput.getText()));
            mMatch.setLiveUrl(String.valueOf(getViewBinding().liveUrlInput.getText()));
            mMatch.setLiveEvent(getViewBinding().liveCheckBox.isChecked());
            mMatch.setNumber(String.valueOf(getViewBinding().matchNumberInput.getText()));
            // Labels are turned back into list entries by their "(i)" index. An empty field yields
            // null, which clears the group id rather than keeping an old one.
            Pool selectedGroup = getGroupFromAutoCompleteValue(String.valueOf(getViewBinding().matchGroupInput.getText()));
            if (selectedGroup != null) {
                mMatch.setGroup_id(selectedGroup.getId());
            } else {
                mMatch.setGroup_id(null);
            }
            // Same mapping for the home team. An empty field clears the stored home team id.
            Team homeTeam = getTeamFromAutoCompleteValue(String.valueOf(getViewBinding().homeTeamInput.getText()));
            if (homeTeam != null) {
                mMatch.setHomeTeam_id(homeTeam.getId());
            } else {
                mMatch.setHomeTeam_id(null);
            }
            // A blank placeholder falls back to "HOME". A blank score is stored as 0; validation
            // has already limited it to digits.
            String homeTeamPlaceholder = String.valueOf(getViewBinding().homeTeamPlaceholderInput.getText());
            if (TextUtils.isEmpty(homeTeamPlaceholder)) {
                homeTeamPlaceholder = "HOME";
            }
            mMatch.setHomeTeamPlaceholder(homeTeamPlaceholder);
            String homeTeamScore = String.valueOf(getViewBinding().homeTeamScoreInput.getText());
            if (TextUtils.isEmpty(homeTeamScore)) {
                homeTeamScore = "0";
            }
            mMatch.setHomeTeamScore(Integer.parseInt(homeTeamScore));
            Team awayTeam = getTeamFromAutoCompleteValue(String.valueOf(getViewBinding().awayTeamInput.getText()));
            if (awayTeam != null) {
                mMatch.setAwayTeam_id(awayTeam.getId());
            } else {
                mMatch.setAwayTeam_id(null);
            }
            // Away side mirrors the home side, with "AWAY" as the default placeholder and 0 as the
            // default score.
            String awayTeamPlaceholder = String.valueOf(getViewBinding().awayTeamPlaceholderInput.getText());
            if (TextUtils.isEmpty(awayTeamPlaceholder)) {
                awayTeamPlaceholder = "AWAY";
            }
            mMatch.setAwayTeamPlaceholder(awayTeamPlaceholder);
            String awayTeamScore = String.valueOf(getViewBinding().awayTeamScoreInput.getText());
            if (TextUtils.isEmpty(awayTeamScore)) {
                awayTeamScore = "0";
            }
            mMatch.setAwayTeamScore(Integer.parseInt(awayTeamScore));
            // A label such as "2OT" gives period 2 with overtime on, and "3Q" gives period 3 with
            // overtime off. A blank field leaves the Game's period and overtime values as they
            // were.
            String periodString = String.valueOf(getViewBinding().matchPeriodInput.getText());
            if (!TextUtils.isEmpty(periodString)) {
                mMatch.setPeriod(Integer.parseInt(periodString.substring(0, 1)));
                mMatch.setOvertime(periodString.toLowerCase().contains("OT".toLowerCase()));
            }
            mMatch.setCompleted(getViewBinding().completedCheckBox.isChecked());
            mMatch.setStatsUrl(String.valueOf(getViewBinding().statsUrlInput.getText()));

            // The overlay stays up until the ValueHolderEvent reply arrives;
            // onConsume(ValueHolderEvent) hides it again and either reports an error or finishes.
            getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
            EventBus.post(new ValueEvent(MatchAdminActivity.class, mMatch));
        }
    };

    /**
     * Asks for the presenter with the same argument that onPresenterRequesterDetached later
     * releases, and keeps the returned availability in mIsPresenterAvailable.
     */
    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        mIsPresenterAvailable = requestPresenter(2);
    }

    /**
     * Shows the overlay and posts two network requests addressed to this class. Their replies come
     * back as BatchListEvent (teams) and ItemBatchEvent (groups), and notifyDataSynced hides the
     * overlay once both have arrived.
     */
    @Override
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();

        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
        // Get data
        EventBus.post(ActionEvent.create(MatchAdminActivity.class, Endpoints.FROM_NETWORK));
        EventBus.post(ToggleEvent.create(MatchAdminActivity.class, Endpoints.FROM_NETWORK));
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();
        mIsPresenterAvailable = false;
        releasePresenter(2);
    }

    /**
     * Order matters here. The layout must be set before views are bound, and initViewBinding must
     * run before any getViewBinding call, because getViewBinding returns null until then.
     */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        setContentView(LayoutRes.activity_match_admin);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        setupToolbar();

        initViewBinding(IdRes.root, MatchAdminActivityBinding.class);

        // A missing extra leaves mMatch null, which puts the form in create mode.
        mMatch = getIntent().getParcelableExtra(EXTRA_EVENT);

        initListeners();
        initPeriodAutoComplete();

        // Fills only the fields that need no list. Team and group fields are filled later, when
        // their lists arrive, because their labels need list indices.
        loadData();
    }

    /**
     * Handles results from the team and group screens opened by the add buttons. The request flags
     * are reset whatever the result, so a cancelled screen does not affect a later one.
     */
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);

        if (TeamAdminActivity.REQUEST_CODE_TEAM_CREATE_OR_UPDATE == pRequestCode) {
            if (Activity.RESULT_OK == pResultCode && pData != null && pData.getParcelableExtra("Extra.Team") != null) {
                Team team = pData.getParcelableExtra("Extra.Team");
                String homeText = String.valueOf(getViewBinding().homeTeamInput.getText());
                String awayText = String.valueOf(getViewBinding().awayTeamInput.getText());
                // The current selections are resolved to Team objects before the new team is
                // inserted. Sorting shifts indices, so the old "(i)" labels would point at other
                // teams afterwards. The contains check also ensures the label has the parentheses
                // the parser needs.
                Team currentHome = getAvailableTeams().contains(homeText) ? getTeamFromAutoCompleteValue(homeText) : null;
                Team currentAway = getAvailableTeams().contains(awayText) ? getTeamFromAutoCompleteValue(awayText) : null;
                if (mTeams == null) mTeams = new ArrayList<>();
                mTeams.add(team);
                // Re-sorting by name and rebuilding the adapters gives every team a new index. The
                // team ids saved on mMatch, and not the old label text, are what restore the
                // selections.
                Collections.sort(mTeams, Team.NAME_COMPARATOR);

                initTeamAutoComplete();

                if (mMatch == null) {
                    mMatch = new Game();
                }
                if (currentHome != null) {
                    mMatch.setHomeTeam_id(currentHome.getId());
                }
                if (currentAway != null) {
                    mMatch.setAwayTeam_id(currentAway.getId());
                }
                // The new team goes to whichever side pressed its add button, overriding the
                // selection captured above for that side.
                if (mAddNewHomeTeamRequested) {
                    mMatch.setHomeTeam_id(team.getId());
                }
                if (mAddNewAwayTeamRequested) {
                    mMatch.setAwayTeam_id(team.getId());
                }

                // Rewrites both team fields with labels built from the new indices, using the ids
                // just stored on mMatch.
                loadDataOfMatchTeams();
            }
            mAddNewHomeTeamRequested = false;
            mAddNewAwayTeamRequested = false;
        } else if (GroupAdminActivity.REQUEST_CODE_GROUP_CREATE_OR_UPDATE == pRequestCode) {
            if (Activity.RESULT_OK == pResultCode && pData != null && pData.getParcelableExtra("Extra.Group") != null) {
                Pool group = pData.getParcelableExtra("Extra.Group");
                // Groups are kept in order-index order. A new group is inserted and the list
                // re-sorted, so group labels are rebuilt here as well.
                if (mGroups == null) mGroups = new ArrayList<>();
                mGroups.add(group);
                Collections.sort(mGroups, Pool.ORDER_INDEX_COMPARATOR);

                initGroupAutoComplete();

                if (mMatch == null) {
                    mMatch = new Game();
                }
                // The new group is selected only when this form asked for it. Otherwise the id
                // already on mMatch is used to re-label the field.
                if (mAddNewGroupRequested) {
                    mMatch.setGroup_id(group.getId());
                }

                loadDataOfMatchGroup();
            }
            mAddNewGroupRequested = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    /**
     * Opens the form for the given match, or for a new one when pMatch is null. The result arrives
     * under REQUEST_CODE_MATCH_CREATE_OR_UPDATE.
     */
    public static void startForResult(Activity pActivity, Game pMatch) {
        Intent callerIntent = new Intent(pActivity, MatchAdminActivity.class);
        callerIntent.putExtra(EXTRA_EVENT, pMatch);
        ActivityCompat.startActivityForResult(pActivity, callerIntent, REQUEST_CODE_MATCH_CREATE_OR_UPDATE,
                ActivityOptionsCompat.makeBasic().toBundle());
    }

    /**
     * Reply to the save posted by the save listener. Events for other targets are ignored. On
     * success the saved payload is returned to the caller under EXTRA_EVENT and the activity
     * finishes; on failure the form stays open with an error dialog.
     */
    @Produce
    public void onConsume(ValueHolderEvent evt) {
        if (evt.isForTarget(MatchAdminActivity.class)) {
            getViewBinding().loadingLayout.setVisibility(View.GONE);
            if (!evt.isSuccessful()) {
                showErrorDialog();
            } else {
                Intent resultIntent = new Intent();

                resultIntent.putExtra(MatchAdminActivity.EXTRA_EVENT, evt.getPayload());

                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    /**
     * Team list reply. On success it replaces mTeams, rebuilds both team dropdowns and selects the
     * teams referenced by mMatch. The synced flag is set even on failure, so the overlay still
     * goes away with empty dropdowns.
     */
    @Produce
    public void onConsume(BatchListEvent event) {
        if (event.isForTarget(MatchAdminActivity.class)) {
            if (event.isSuccessful()) {
                mTeams = event.getItems();
                initTeamAutoComplete();

                loadDataOfMatchTeams();
            }
            mTeamsSynced = true;
            notifyDataSynced();
        }
    }

    /**
     * Group list reply, handled the same way as the team reply but for the group dropdown and the
     * group id of mMatch.
     */
    @SuppressWarnings("unused")
    @Produce
    public void onConsume(ItemBatchEvent event) {
        if (event.isForTarget(MatchAdminActivity.class)) {
            if (event.isSuccessful()) {
                mGroups = event.getItems();
                initGroupAutoComplete();

                loadDataOfMatchGroup();
            }
            mGroupsSynced = true;
            notifyDataSynced();
        }
    }

    /**
     * Returns null before initViewBinding has run in onCreate. Callers in this class dereference
     * the result directly, so they must run after that point.
     */
    private MatchAdminActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (MatchAdminActivityBinding) mViewBinding;
        }
        return null;
    }

    /**
     * Hides the overlay only when both list replies have arrived, in either order.
     */
    private void notifyDataSynced() {
        if (mTeamsSynced && mGroupsSynced) {
            getViewBinding().loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toolbar with a back navigation icon tinted in the brand icon colour and no options menu.
     */
    private void setupToolbar() {
        final AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);
        final Drawable ic_back = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(ic_back, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(ic_back);
        toolbar.applyConfiguration();
    }

    /**
     * Checks one field at a time in a fixed order and stops at the first failure. Only that field
     * gets an error message and focus, so a form with several problems shows them one per save
     * attempt.
     */
    private boolean isValid() {
        MatchAdminActivityBinding pViewBinding = getViewBinding();
        boolean invalid = false;
        View firstInvalidView = null;

        // Clears every error first, so messages from an earlier attempt do not linger on fields
        // that are now valid.
        pViewBinding.dateInputLayout.setError(null);
        pViewBinding.timeInputLayout.setError(null);
        pViewBinding.courtLocationInputLayout.setError(null);
        pViewBinding.descriptionInputLayout.setError(null);
        pViewBinding.noteInputLayout.setError(null);
        pViewBinding.liveUrlInputLayout.setError(null);
        pViewBinding.statsUrlInputLayout.setError(null);
        pViewBinding.matchNumberInputLayout.setError(null);
        pViewBinding.matchPeriodInputLayout.setError(null);
        pViewBinding.homeTeamInputLayout.setError(null);
        pViewBinding.homeTeamScoreInputLayout.setError(null);
        pViewBinding.awayTeamInputLayout.setError(null);
        pViewBinding.awayTeamScoreInputLayout.setError(null);
        pViewBinding.matchGroupInputLayout.setError(null);

        // The date must be two digits, a slash, two digits, a slash and four digits. The day is 00
        // to 31 by its first digit (0 to 2, or 30 and 31) and the month is at most 12.
        if (TextUtils.isEmpty(pViewBinding.dateInput.getText())) {
            pViewBinding.dateInputLayout.setError(getString(StringRes.error_field_mandatory));
            invalid = true;
            firstInvalidView = pViewBinding.dateInput;
        } else if (!TextUtils.isEmpty(pViewBinding.dateInput.getText())
                && !Pattern.matches("^([0-2][0-9]|(3)[0-1])(\\/)(((0)[0-9])|((1)[0-2]))(\\/)\\d{4}$", pViewBinding.dateInput.getText())) {
            pViewBinding.dateInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.dateInput;
        } else if (TextUtils.isEmpty(pViewBinding.timeInput.getText())) {
            pViewBinding.timeInputLayout.setError(getString(StringRes.error_field_mandatory));
            invalid = true;
            firstInvalidView = pViewBinding.timeInput;
        } else if (!TextUtils.isEmpty(pViewBinding.timeInput.getText())
                && !Pattern.matches("^(0[0-9]|1[0-9]|2[0-3]|[0-9]):[0-5][0-9]$", pViewBinding.timeInput.getText())) {
            pViewBinding.timeInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.timeInput;
        } else if (Pattern.matches(".*\\D.*", pViewBinding.matchNumberInput.getText())) {
            pViewBinding.matchNumberInputLayout.setError(getString(StringRes.error_field_digits_only));
            invalid = true;
            firstInvalidView = pViewBinding.matchNumberInput;
        } else if (!TextUtils.isEmpty(pViewBinding.matchPeriodInput.getText()) && !getAvailablePeriods().contains(String.valueOf(pViewBinding.matchPeriodInput.getText()))) {
            pViewBinding.matchPeriodInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.matchPeriodInput;
        } else if (!TextUtils.isEmpty(pViewBinding.homeTeamInput.getText()) && !getAvailableTeams().contains(String.valueOf(pViewBinding.homeTeamInput.getText()))) {
            pViewBinding.homeTeamInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.homeTeamInput;
        } else if (!TextUtils.isEmpty(pViewBinding.awayTeamInput.getText()) && !getAvailableTeams().contains(String.valueOf(pViewBinding.awayTeamInput.getText()))) {
            pViewBinding.awayTeamInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.awayTeamInput;
        } else if (!TextUtils.isEmpty(pViewBinding.homeTeamInput.getText()) &&
                !TextUtils.isEmpty(pViewBinding.awayTeamInput.getText()) &&
                TextUtils.equals(pViewBinding.homeTeamInput.getText(), pViewBinding.awayTeamInput.getText())) {
            pViewBinding.homeTeamInputLayout.setError(getString(StringRes.common_error_title));
            pViewBinding.awayTeamInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.homeTeamInput;
        } else if (Pattern.matches(".*\\D.*", pViewBinding.homeTeamScoreInput.getText())) {
            pViewBinding.homeTeamScoreInputLayout.setError(getString(StringRes.error_field_digits_only));
            invalid = true;
            firstInvalidView = pViewBinding.homeTeamScoreInput;
        } else if (Pattern.matches(".*\\D.*", pViewBinding.awayTeamScoreInput.getText())) {
            pViewBinding.awayTeamScoreInputLayout.setError(getString(StringRes.error_field_digits_only));
            invalid = true;
            firstInvalidView = pViewBinding.awayTeamScoreInput;
        } else if (!TextUtils.isEmpty(pViewBinding.matchGroupInput.getText()) && !getAvailableGroups().contains(String.valueOf(pViewBinding.matchGroupInput.getText()))) {
            pViewBinding.matchGroupInputLayout.setError(getString(StringRes.common_error_title));
            invalid = true;
            firstInvalidView = pViewBinding.matchGroupInput;
        }

        // Focus moves to the field that failed, which is always the one that set firstInvalidView
        // in the chain above.
        if (invalid) {
            firstInvalidView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The date and time widgets receive this activity. The add buttons open the child screens, and
     * cancel goes through onBackPressed.
     */
    private void initListeners() {
        getViewBinding().dateInput.setActivity(this);
        getViewBinding().timeInput.setActivity(this);

        getViewBinding().homeTeamAddButton.setOnClickListener(mHomeTeamAddClickListener);
        getViewBinding().awayTeamAddButton.setOnClickListener(mAwayTeamAddClickListener);
        getViewBinding().matchGroupAddButton.setOnClickListener(mMatchGroupAddClickListener);

        getViewBinding().cancelButton.setOnClickListener(mOnCancelClickListener);
        getViewBinding().saveButton.setOnClickListener(mOnSaveClickListener);
    }

    /**
     * Rebuilds the group dropdown from current labels. It must be called again after mGroups
     * changes, or the dropdown offers stale indices.
     */
    private void initGroupAutoComplete() {
        ArrayAdapter<String> groupsArrayAdapter = new ArrayAdapter<>(MatchAdminActivity.this, android.R.layout.simple_dropdown_item_1line, getAvailableGroups());
        getViewBinding().matchGroupInput.setShowAlways(true);
        getViewBinding().matchGroupInput.setAdapter(groupsArrayAdapter);
    }

    /**
     * Each team field gets its own adapter, so filtering typed text in one dropdown does not
     * change the entries shown in the other.
     */
    private void initTeamAutoComplete() {
        ArrayAdapter<String> teamsArrayAdapter = new ArrayAdapter<>(MatchAdminActivity.this, android.R.layout.simple_dropdown_item_1line, getAvailableTeams());
        getViewBinding().homeTeamInput.setShowAlways(true);
        getViewBinding().homeTeamInput.setAdapter(teamsArrayAdapter);

        ArrayAdapter<String> teamsArrayAdapter2 = new ArrayAdapter<>(MatchAdminActivity.this, android.R.layout.simple_dropdown_item_1line, getAvailableTeams());
        getViewBinding().awayTeamInput.setShowAlways(true);
        getViewBinding().awayTeamInput.setAdapter(teamsArrayAdapter2);
    }

    /**
     * The period list is fixed, so this adapter is built once in onCreate.
     */
    private void initPeriodAutoComplete() {
        ArrayAdapter<String> periodsArrayAdapter = new ArrayAdapter<>(MatchAdminActivity.this, android.R.layout.simple_dropdown_item_1line, getAvailablePeriods());
        getViewBinding().matchPeriodInput.setShowAlways(true);
        getViewBinding().matchPeriodInput.setAdapter(periodsArrayAdapter);
    }

    /**
     * Only for an existing match. Date and time are both read from the Game's single date value. A
     * period of 0 or less leaves the period field empty.
     */
    private void loadData() {
        if (mMatch != null) {
            getViewBinding().dateInput.setDate(mMatch.getDate());
            getViewBinding().timeInput.setDate(mMatch.getDate());
            getViewBinding().courtLocationInput.setText(mMatch.getCourtLocation());
            getViewBinding().descriptionInput.setText(mMatch.getDescription());
            getViewBinding().noteInput.setText(mMatch.getNote());
            getViewBinding().liveUrlInput.setText(mMatch.getLiveUrl());
            getViewBinding().liveCheckBox.setChecked(mMatch.isLiveEvent());
            getViewBinding().matchNumberInput.setText(mMatch.getNumber());
            // Teams
            getViewBinding().homeTeamPlaceholderInput.setText(mMatch.getHomeTeamPlaceholder());
            getViewBinding().awayTeamPlaceholderInput.setText(mMatch.getAwayTeamPlaceholder());
            getViewBinding().homeTeamScoreInput.setText(String.valueOf(mMatch.getHomeTeamScore()));
            getViewBinding().awayTeamScoreInput.setText(String.valueOf(mMatch.getAwayTeamScore()));
            // Others
            int period = mMatch.getPeriod();
            if (period > 0) {
                if (mMatch.isOvertime()) {
                    getViewBinding().matchPeriodInput.setText(String.valueOf(period) + "OT");
                } else {
                    getViewBinding().matchPeriodInput.setText(String.valueOf(period) + "Q");
                }
            }
            getViewBinding().completedCheckBox.setChecked(mMatch.isCompleted());
            getViewBinding().statsUrlInput.setText(mMatch.getStatsUrl());
        }
    }

    /**
     * Finds the group whose id equals the stored group id and writes its "(i) name" label. Nothing
     * changes if the list is empty, the id is blank or no entry matches.
     */
    private void loadDataOfMatchGroup() {
        if (mMatch != null) {
            String groupId = mMatch.getGroup_id();
            if (CollectionUtils.isNotEmpty(mGroups) && !TextUtils.isEmpty(groupId)) {
                for (int i = 0; i < mGroups.size(); i++) {
                    Pool group = mGroups.get(i);
                    if (groupId.equals(group.getId())) {
                        getViewBinding().matchGroupInput.setText(formatGroupLabel(i, group));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same lookup for both team sides against mTeams. A side whose id is blank or not found keeps
     * whatever text it already has.
     */
    private void loadDataOfMatchTeams() {
        if (mMatch != null) {
            String homeTeamId = mMatch.getHomeTeam_id();
            String awayTeamId = mMatch.getAwayTeam_id();

            if (CollectionUtils.isNotEmpty(mTeams)) {
                if (!TextUtils.isEmpty(homeTeamId)) {
                    for (int i = 0; i < mTeams.size(); i++) {
                        Team team = mTeams.get(i);
                        if (homeTeamId.equals(team.getId())) {
                            getViewBinding().homeTeamInput.setText(formatTeamLabel(i, team));
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(awayTeamId)) {
                    for (int i = 0; i < mTeams.size(); i++) {
                        Team team = mTeams.get(i);
                        if (awayTeamId.equals(team.getId())) {
                            getViewBinding().awayTeamInput.setText(formatTeamLabel(i, team));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Labels in list order, so each label's index equals its position in both mGroups and the
     * dropdown. With no groups the list is empty.
     */
    private List<String> getAvailableGroups() {
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mGroups)) {
            for (int i = 0; i < mGroups.size(); i++) {
                result.add(formatGroupLabel(i, mGroups.get(i)));
            }
        }
        return result;
    }

    /**
     * Reads the number between the first "(" and the first ")". For example, "(2) Group B" gives 2
     * and returns mGroups.get(2). Text that is not a number, or an index out of range, returns
     * null. Callers pass only labels that validation or a contains check has already matched.
     */
    private Pool getGroupFromAutoCompleteValue(String pFormattedValue) {
        if (CollectionUtils.isNotEmpty(mGroups) && !TextUtils.isEmpty(pFormattedValue)) {
            String groupIndex = pFormattedValue.substring(pFormattedValue.indexOf("(") + 1, pFormattedValue.indexOf(")"));
            int index = -1;
            try {
                index = Integer.parseInt(groupIndex);
            } catch (Exception pException) {
                // Do nothing
            }
            if (index > -1 && index < mGroups.size()) {
                return mGroups.get(index);
            }
        }
        return null;
    }

    /**
     * Builds team labels in list order, using the same index scheme as the group labels.
     */
    private List<String> getAvailableTeams() {
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mTeams)) {
            for (int i = 0; i < mTeams.size(); i++) {
                result.add(formatTeamLabel(i, mTeams.get(i)));
            }
        }
        return result;
    }

    /**
     * Reverse of formatTeamLabel. For example, "(0) Lions" gives index 0 and returns
     * mTeams.get(0). A label built before the last re-sort may point at a different team.
     */
    private Team getTeamFromAutoCompleteValue(String pFormattedValue) {
        if (CollectionUtils.isNotEmpty(mTeams) && !TextUtils.isEmpty(pFormattedValue)) {
            String teamIndex = pFormattedValue.substring(pFormattedValue.indexOf("(") + 1, pFormattedValue.indexOf(")"));
            int index = -1;
            try {
                index = Integer.parseInt(teamIndex);
            } catch (Exception pException) {
                // Do nothing
            }
            if (index > -1 && index < mTeams.size()) {
                return mTeams.get(index);
            }
        }
        return null;
    }

    /**
     * Built fresh on each call. It serves both as the period dropdown content and as the whitelist
     * isValid checks against, so a new period label must be added here to be accepted.
     */
    private List<String> getAvailablePeriods() {
        List<String> result = new ArrayList<>();
        result.add(PERIOD_1Q);
        result.add(PERIOD_2Q);
        result.add(PERIOD_3Q);
        result.add(PERIOD_4Q);
        result.add(PERIOD_1OT);
        result.add(PERIOD_2OT);
        result.add(PERIOD_3OT);
        result.add(PERIOD_4OT);
        result.add(PERIOD_5OT);
        return result;
    }

    /**
     * Produces "(index) name", with "N/D" standing in for a blank name. The index prefix keeps
     * labels unique and is what getGroupFromAutoCompleteValue parses back.
     */
    private String formatGroupLabel(int pIndex, Pool pGroup) {
        String groupName = pGroup.getName();
        if (TextUtils.isEmpty(groupName)) {
            groupName = "N/D";
        }
        return "(" + pIndex + ") " + groupName;
    }

    /**
     * Produces the same "(index) name" format for teams, with "N/D" for a blank name.
     */
    private String formatTeamLabel(int pIndex, Team pTeam) {
        String teamName = pTeam.getName();
        if (TextUtils.isEmpty(teamName)) {
            teamName = "N/D";
        }
        return "(" + pIndex + ") " + teamName;
    }

    /**
     * Holds this screen's form views. bind looks each one up by id under the root view, so each
     * field is set only after bind has run, and the error-carrying layout for each input is held
     * beside that input.
     */
    public static final class MatchAdminActivityBinding extends ViewBinding.BaseViewBinding {

        EnhancedTextInputLayout dateInputLayout;
        DatePickerEditText dateInput;
        EnhancedTextInputLayout timeInputLayout;
        TimePickerEditText timeInput;
        EnhancedTextInputLayout courtLocationInputLayout;
        TextInputEditText courtLocationInput;
        EnhancedTextInputLayout descriptionInputLayout;
        TextInputEditText descriptionInput;
        EnhancedTextInputLayout noteInputLayout;
        TextInputEditText noteInput;
        EnhancedTextInputLayout liveUrlInputLayout;
        TextInputEditText liveUrlInput;
        CheckBox liveCheckBox;

        EnhancedTextInputLayout statsUrlInputLayout;
        TextInputEditText statsUrlInput;

        EnhancedTextInputLayout matchNumberInputLayout;
        TextInputEditText matchNumberInput;
        EnhancedTextInputLayout matchPeriodInputLayout;
        InstantAutoCompleteTextView matchPeriodInput;
        CheckBox completedCheckBox;

        EnhancedTextInputLayout homeTeamInputLayout;
        InstantAutoCompleteTextView homeTeamInput;
        Button homeTeamAddButton;
        EnhancedTextInputLayout homeTeamPlaceholderInputLayout;
        TextInputEditText homeTeamPlaceholderInput;
        EnhancedTextInputLayout homeTeamScoreInputLayout;
        TextInputEditText homeTeamScoreInput;

        EnhancedTextInputLayout awayTeamInputLayout;
        InstantAutoCompleteTextView awayTeamInput;
        Button awayTeamAddButton;
        EnhancedTextInputLayout awayTeamPlaceholderInputLayout;
        TextInputEditText awayTeamPlaceholderInput;
        EnhancedTextInputLayout awayTeamScoreInputLayout;
        TextInputEditText awayTeamScoreInput;

        EnhancedTextInputLayout matchGroupInputLayout;
        InstantAutoCompleteTextView matchGroupInput;
        Button matchGroupAddButton;

        Button cancelButton;
        Button saveButton;
        LoadingBouncyBasketballLayout loadingLayout;

        public MatchAdminActivityBinding(View pRootView) {
            super(pRootView);
        }

        /**
         * Resolves every field from rootView by resource id. Placeholder input layouts are bound,
         * but isValid does not clear or set errors on them.
         */
        @Override
        public void bind() {
            dateInputLayout = ViewFinder.find(rootView, IdRes.activity_event_admin_date_input_layout, EnhancedTextInputLayout.class);
            dateInput = ViewFinder.find(rootView, IdRes.activity_event_admin_date_input, DatePickerEditText.class);
            timeInputLayout = ViewFinder.find(rootView, IdRes.activity_event_admin_time_input_layout, EnhancedTextInputLayout.class);
            timeInput = ViewFinder.find(rootView, IdRes.activity_event_admin_time_input, TimePickerEditText.class);
            courtLocationInputLayout = ViewFinder.find(rootView, IdRes.activity_event_admin_court_location_input_layout, EnhancedTextInputLayout.class);
            courtLocationInput = ViewFinder.find(rootView, IdRes.activity_event_admin_court_location_input, TextInputEditText.class);
            descriptionInputLayout = ViewFinder.find(rootView, IdRes.activity_event_admin_description_input_layout, EnhancedTextInputLayout.class);
            descriptionInput = ViewFinder.find(rootView, IdRes.activity_event_admin_description_input, TextInputEditText.class);
            noteInputLayout = ViewFinder.find(rootView, IdRes.activity_event_admin_note_input_layout, EnhancedTextInputLayout.class);
            noteInput = ViewFinder.find(rootView, IdRes.activity_event_admin_note_input, TextInputEditText.class);
            liveUrlInputLayout = ViewFinder.find(rootView, IdRes.activity_event_admin_live_url_input_layout, EnhancedTextInputLayout.class);
            liveUrlInput = ViewFinder.find(rootView, IdRes.activity_event_admin_live_url_input, TextInputEditText.class);
            liveCheckBox = ViewFinder.find(rootView, IdRes.activity_event_admin_live_checkbox, CheckBox.class);

            statsUrlInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_stats_url_input_layout, EnhancedTextInputLayout.class);
            statsUrlInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_stats_url_input, TextInputEditText.class);

            matchNumberInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_number_input_layout, EnhancedTextInputLayout.class);
            matchNumberInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_number_input, TextInputEditText.class);
            matchPeriodInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_period_input_layout, EnhancedTextInputLayout.class);
            matchPeriodInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_period_input, InstantAutoCompleteTextView.class);
            completedCheckBox = ViewFinder.find(rootView, IdRes.activity_event_admin_completed_checkbox, CheckBox.class);

            homeTeamInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_input_layout, EnhancedTextInputLayout.class);
            homeTeamInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_input, InstantAutoCompleteTextView.class);
            homeTeamAddButton = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_add, Button.class);
            homeTeamPlaceholderInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_placeholder_input_layout, EnhancedTextInputLayout.class);
            homeTeamPlaceholderInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_placeholder_input, TextInputEditText.class);
            homeTeamScoreInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_score_input_layout, EnhancedTextInputLayout.class);
            homeTeamScoreInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_home_team_score_input, TextInputEditText.class);

            awayTeamInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_input_layout, EnhancedTextInputLayout.class);
            awayTeamInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_input, InstantAutoCompleteTextView.class);
            awayTeamAddButton = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_add, Button.class);
            awayTeamPlaceholderInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_placeholder_input_layout, EnhancedTextInputLayout.class);
            awayTeamPlaceholderInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_placeholder_input, TextInputEditText.class);
            awayTeamScoreInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_score_input_layout, EnhancedTextInputLayout.class);
            awayTeamScoreInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_away_team_score_input, TextInputEditText.class);

            matchGroupInputLayout = ViewFinder.find(rootView, IdRes.activity_event_match_admin_group_input_layout, EnhancedTextInputLayout.class);
            matchGroupInput = ViewFinder.find(rootView, IdRes.activity_event_match_admin_group_input, InstantAutoCompleteTextView.class);
            matchGroupAddButton = ViewFinder.find(rootView, IdRes.activity_event_match_admin_group_add, Button.class);

            cancelButton = ViewFinder.find(rootView, IdRes.activity_event_admin_cancel_button, Button.class);
            saveButton = ViewFinder.find(rootView, IdRes.activity_event_admin_save_button, Button.class);
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }
}
