/*
 * Pages through a list of dates. It shows the selected date in full format between previous and
 * next buttons and posts a SelectedDateEvent when a selection is made. setDates must come first:
 * it stores the list, picks the starting index, and attaches the button listeners. Clicks and
 * selectDate then move currentIndex within the list, and each move refreshes the title and the
 * visibility of both buttons. An empty or null list hides the whole bar.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.bootstrap.Dimens;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.util.CollectionUtils;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MatchesControllerLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Shared by all instances and created once, using the default locale's full date style.
     */
    private static final DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.FULL);

    private List<Date> dates;
    /**
     * Index into dates. It stays within the list's bounds while dates is non-empty.
     */
    private int currentIndex = 0;

    private TextView titleView;
    private ImageButton prevButton;
    private ImageButton nextButton;

    public MatchesControllerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MatchesControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MatchesControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MatchesControllerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_matches_controller, this, true);

        titleView = findViewById(IdRes.matches_controller_title);
        prevButton = findViewById(IdRes.matches_controller_prev_button);
        nextButton = findViewById(IdRes.matches_controller_next_button);

        int paddingV = getResources().getDimensionPixelSize(Dimens.matches_controller_layout_padding_vertical);
        int paddingH = getResources().getDimensionPixelSize(Dimens.matches_controller_layout_padding_horizontal);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        setMinimumHeight(getResources().getDimensionPixelSize(Dimens.matches_controller_layout_height));
        ViewCompat.setElevation(this, getResources().getDimension(Dimens.matches_controller_layout_elevation));

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        if (isInEditMode()) {
        }
    }

    /**
     * Moves one step through selectDate. The guards stop at the ends, so prev does nothing at
     * index 0 and next does nothing at the last index.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (IdRes.matches_controller_prev_button == viewId) {
            if (CollectionUtils.isNotEmpty(dates) && currentIndex > 0) {
                selectDate(dates.get(currentIndex - 1));
            }
        } else if (IdRes.matches_controller_next_button == viewId) {
            if (CollectionUtils.isNotEmpty(dates) && currentIndex != dates.size() - 1) {
                selectDate(dates.get(currentIndex + 1));
            }
        }
    }

    /**
     * The list is kept by reference rather than copied. A non-empty list always posts a
     * SelectedDateEvent, even when the index does not change. A null or empty list clears the
     * title, hides both buttons and removes their listeners.
     */
    public void setDates(List<Date> dates, Date date) {
        this.dates = dates;

        if (CollectionUtils.isNotEmpty(dates)) {
            setVisibility(View.VISIBLE);

            // indexOf relies on Date.equals, so the given date must match an entry to the
            // millisecond.
            final int givenIndex = dates.indexOf(date);
            if (givenIndex > -1) {
                currentIndex = givenIndex;
            } else {
                // Without a date in the list, defaults to the first entry, then takes the last
                // entry in list order that is before now. For entries on days 1, 8 and 15 of a
                // month with today being day 10, index 1 is chosen. If every entry is in the
                // future, the date stays the first entry.
                currentIndex = 0;
                date = dates.get(0);

                if (CollectionUtils.isNotEmpty(dates)) {
                    // Select the most recent date that is already in the past
                    final Date now = new Date();
                    for (int i = 0; i < dates.size(); i++) {
                        final Date d = dates.get(i);
                        if (now.after(d)) {
                            currentIndex = i;
                            date = d;
                        }
                    }
                }
            }

            titleView.setText(dateFormat.format(date));

            updatePrevButton();
            updateNextButton();

            prevButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            EventBus.post(SelectedDateEvent.create(date));
        } else {
            setVisibility(View.GONE);
            titleView.setText(null);

            updatePrevButton();
            updateNextButton();

            prevButton.setOnClickListener(null);
            nextButton.setOnClickListener(null);
        }
    }

    public int getCurrentDateIndex() {
        return currentIndex;
    }

    /**
     * Returns null for a null or empty list.
     */
    public Date getCurrentDate() {
        return CollectionUtils.isNotEmpty(dates) ? dates.get(currentIndex) : null;
    }

    /**
     * Acts only when the date is in the list and differs from the current one. It then posts the
     * event, moves the index, and refreshes the title and buttons. An unknown or already selected
     * date changes nothing and posts nothing.
     */
    public void selectDate(Date date) {
        if (CollectionUtils.isNotEmpty(dates)) {
            final int index = dates.indexOf(date);

            if (index > -1 && index < dates.size() && index != currentIndex) {
                if (index != currentIndex) {
                    EventBus.post(SelectedDateEvent.create(date));
                }

                currentIndex = index;

                titleView.setText(dateFormat.format(date));

                updatePrevButton();
                updateNextButton();
            }
        }
    }

    /**
     * Visible only with at least two dates and a selection that is not the first entry.
     */
    private void updatePrevButton() {
        prevButton.setVisibility((CollectionUtils.isNotEmpty(dates) && dates.size() > 1 && currentIndex != 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Visible only with at least two dates and a selection that is not the last entry.
     */
    private void updateNextButton() {
        nextButton.setVisibility((CollectionUtils.isNotEmpty(dates) && dates.size() > 1 && currentIndex != dates.size() - 1) ? View.VISIBLE : View.GONE);
    }

    @Event(type = Event.Type.UI)
    public static final class SelectedDateEvent {
        private Date date;

        SelectedDateEvent() {

        }

        public static SelectedDateEvent create(Date date) {
            final SelectedDateEvent event = new SelectedDateEvent();
            event.setDate(date);
            return event;
        }

        void setDate(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return this.date;
        }
    }
}
