/*
 * Scoreboard period picker made of a seven-segment display, up and down buttons and an overtime
 * marker. Periods 1 to 4 are regular. Stepping past 4 switches to overtime, where the display
 * counts again from 1 up to 9, and stepping below 1 in overtime returns to regular period 4. Each
 * tap posts a ScoreboardPeriodEvent with the displayed number and the overtime flag.
 */
package com.dradetor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.core.view.binding.ViewFinder;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;

public class ScoreboardPeriodView extends RelativeLayout {

	private ImageButton upButton;

	private ImageButton downButton;

	private SevenSegmentView periodDisplay;

	private TextView overtimeText;

	/**
	 * Changed by normalizePeriod as the period crosses regular time and by setPeriodAndOvertime;
	 * the marker drawable chosen in setPeriod follows it.
	 */
	private boolean overtime;

	/**
	 * Tapping the display also steps the period up. setPeriod runs first and may switch overtime;
	 * the event then reports the displayed period under the updated flag.
	 */
	private View.OnClickListener upClickListener = view -> {

		int period = getPeriod();
		period = period + 1;
		setPeriod(period);

		EventBus.post(ScoreboardPeriodEvent.of(getPeriod(), overtime));

	};

	/**
	 * Steps down through setPeriod, which may leave overtime, then posts the result.
	 */
	private View.OnClickListener downClickListener = view -> {
		int period = getPeriod();
		period = period - 1;
		setPeriod(period);

		EventBus.post(ScoreboardPeriodEvent.of(getPeriod(), overtime));
	};

	public ScoreboardPeriodView(Context context) {
		super(context);
		initView(context, null);
	}

	public ScoreboardPeriodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ScoreboardPeriodView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public ScoreboardPeriodView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
		super(context, attrs, defStyle, defStyleAttr);
		initView(context, attrs);
	}

	/**
	 * Normalizing comes first because it can flip overtime, and the marker drawable must reflect
	 * the flag as it stands afterwards.
	 */
	private void setPeriod(int period) {
		int normalizedPeriod = normalizePeriod(period);
		periodDisplay.setCurrentValue(normalizedPeriod);

		Drawable drawable = overtime
			? ContextCompat.getDrawable(getContext(), DrawableRes.shape_circle_scoreboard_period_ot_on)
			: ContextCompat.getDrawable(getContext(), DrawableRes.shape_circle_scoreboard_period_ot_off);
		overtimeText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public int getPeriod() {
		return periodDisplay.getCurrentValue();
	}

	protected void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(LayoutRes.layout_scoreboard_period, this, true);

		upButton = ViewFinder.find(this, IdRes.scoreboard_period_layout_controls_up,
			ImageButton.class);
		downButton = ViewFinder.find(this, IdRes.scoreboard_period_layout_controls_down,
			ImageButton.class);
		periodDisplay = ViewFinder.find(this, IdRes.scoreboard_period_layout_period,
			SevenSegmentView.class);
		overtimeText = ViewFinder.find(this, IdRes.scoreboard_period_layout_overtime,
			TextView.class);

		// Starts at regular period 1, since overtime begins false.
		periodDisplay.setCurrentValue(1);
		periodDisplay.setOnClickListener(upClickListener);
		upButton.setOnClickListener(upClickListener);
		downButton.setOnClickListener(downClickListener);

	}

	/**
	 * Maps a raw value onto the display and may change overtime. Examples: regular 5 becomes
	 * overtime 1; regular 12 is capped to 9 and then becomes overtime 5; overtime 0 becomes
	 * regular 4; overtime 10 stays at 9; regular 0 becomes 1.
	 */
	private int normalizePeriod(int period) {
		if (overtime) {
			if (period < 1) {
				overtime = false;
				period = 4;
			}
			if (period > 9)
				period = 9;
		}
		else {
			if (period < 1)
				period = 1;
			if (period > 4) {
				if (period > 9)
					period = 9;
				overtime = true;
				period = period - 4;
			}
		}
		return period;

	}

	/**
	 * The flag is set first so that normalization reads it; for example, (0, true) ends as regular
	 * period 4.
	 */
	public void setPeriodAndOvertime(int period, boolean overtime) {
		this.overtime = overtime;
		setPeriod(period);
	}

	public boolean isOvertime() {
		return overtime;
	}

	/**
	 * Carries the displayed number, which restarts at 1 in overtime, so listeners need isOvertime
	 * to tell the two apart.
	 */
	@Event(type = Event.Type.UI)
	public static final class ScoreboardPeriodEvent {

		private int period;

		private boolean overtime;

		ScoreboardPeriodEvent() {
		}

		public static ScoreboardPeriodEvent of(int period, boolean overtime) {
			ScoreboardPeriodEvent periodEvent = new ScoreboardPeriodEvent();
			periodEvent.setPeriod2(period);
			periodEvent.setOvertime(overtime);
			return periodEvent;
		}

		public boolean isOvertime() {
			return overtime;
		}

		public int getPeriod2() {
			return period;
		}

		void setPeriod2(int period) {
			this.period = period;
		}

		void setOvertime(boolean overtime) {
			this.overtime = overtime;
		}
	}
}
