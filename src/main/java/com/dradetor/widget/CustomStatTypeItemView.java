package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.StatType;

import com.pelvaren.core.events.Event;

/**
 * Row showing a custom stat type: its label, its "odType - tpType" line and an overflow button
 * whose menu posts an ItemOverflowEvent (edit) or an ItemEditEvent (delete) for the bound type.
 */
public class CustomStatTypeItemView extends LinearLayout {

    private TextView mainText;
    private TextView secondaryText;
    /**
     * Package-private so that StatTypeOptionsClickListener can anchor its menu on it.
     */
    ImageButton overflowButton;
    /**
     * Package-private so that the click listeners read the type bound at click time.
     */
    StatType statType;

    private boolean overflowEnabled = true;

    public CustomStatTypeItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    public CustomStatTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CustomStatTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mainText = new TextView(context);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mainText.setSingleLine(true);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        secondaryText = new TextView(context);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        secondaryText.setSingleLine(true);
        texts.addView(mainText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        texts.addView(secondaryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        overflowButton = new ImageButton(context);
        overflowButton.setImageResource(android.R.drawable.ic_menu_more);
        overflowButton.setBackground(null);
        overflowButton.setOnClickListener(new StatTypeOptionsClickListener(this));
        addView(overflowButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        bindStatType(null);
    }

    /**
     * A null stat type shows dashes and hides the overflow button.
     */
    public void bindStatType(StatType statType) {
        this.statType = statType;
        if (statType == null) {
            mainText.setText("-");
            secondaryText.setText("-");
        } else {
            mainText.setText(TextUtils.isEmpty(statType.getLabel()) ? statType.getId() : statType.getLabel());
            secondaryText.setText(statType.getOdType() + " - " + statType.getTpType());
        }
        updateOverflowVisibility();
    }

    /**
     * True while no stat type is bound.
     */
    public boolean isEmpty() {
        return statType == null;
    }

    public void setOverflowEnabled(boolean enabled) {
        overflowEnabled = enabled;
        updateOverflowVisibility();
    }

    private void updateOverflowVisibility() {
        overflowButton.setVisibility(overflowEnabled && statType != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted by the delete action of the overflow menu.
     */
    @Event(type = Event.Type.UI)
    public static final class ItemEditEvent {
        private StatType statType;

        ItemEditEvent() {
        }

        public static ItemEditEvent of(StatType statType) {
            ItemEditEvent event = new ItemEditEvent();
            event.statType = statType;
            return event;
        }

        public StatType getStatType() {
            return statType;
        }
    }

    /**
     * Posted by the edit action of the overflow menu.
     */
    @Event(type = Event.Type.UI)
    public static final class ItemOverflowEvent {
        private StatType statType;

        ItemOverflowEvent() {
        }

        public static ItemOverflowEvent of(StatType statType) {
            ItemOverflowEvent event = new ItemOverflowEvent();
            event.statType = statType;
            return event;
        }

        public StatType getStatType() {
            return statType;
        }
    }
}
