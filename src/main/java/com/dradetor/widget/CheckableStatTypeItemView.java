/*
 * Shows one stat type as a row with a label, a line joining its two type fields, and a check box,
 * and keeps a CheckableStatType holder's checked flag in step with that box. Clicking the row
 * toggles the box through CheckToggleClickListener, and the box's change listener writes the new
 * state into the holder and posts a StatTypeCheckedEvent on the EventBus. setStatType binds or
 * clears the holder, and it mutes the change listener while it restores the stored state. The
 * holder can be passed in a Parcel through StatTypeCreator, and its equality rests only on the
 * wrapped StatType.
 */
package com.dradetor.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.view.binding.ViewFinder;
import app.scouting.R;
import app.model.StatType;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;

import java.util.Objects;

public class CheckableStatTypeItemView extends LinearLayout {

    private TextView mainText;
    private TextView secondaryText;
    CheckBox checkBox;
    private CheckableStatType statType;

    /**
     * Reads statType without a null check. That works because this listener is attached only in
     * the non-null branch of setStatType and is removed in the null branch.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = (b, isChecked) -> {
        statType.setChecked(isChecked);
        EventBus.post(StatTypeCheckedEvent.create(statType.getStatType(), isChecked));
    };
    /**
     * Created during field initialisation, before initViews runs, so checkBox is still null here.
     * The listener reads owner.checkBox only when a click arrives.
     */
    private View.OnClickListener clickListener = new CheckToggleClickListener(this);

    public CheckableStatTypeItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        // The layout is inflated with attachToRoot set to true, so its children are added directly
        // to this LinearLayout before the ViewFinder lookups below.
        LayoutInflater.from(context).inflate(R.layout.layout_item_custom_stat_type_checkable, this, true);
        mainText = ViewFinder.find(this, R.id.custom_stat_type_item_main_textView, TextView.class);
        secondaryText = ViewFinder.find(this, R.id.custom_stat_type_item_secondary_textView, TextView.class);
        checkBox = ViewFinder.find(this, R.id.custom_stat_type_item_checkbox, CheckBox.class);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setOnClickListener(clickListener);
    }

    public void setStatType(CheckableStatType stat) {
        this.statType = stat;
        if (this.statType != null) {
            StatType type = this.statType.getStatType();
            mainText.setText(type.getLabel());
            secondaryText.setText(type.getOdType() + " - " + type.getTpType());
            checkBox.setEnabled(true);
            // The listener is removed before setChecked so that restoring the stored state neither
            // writes back into the holder nor posts an event. For example, rebinding a row whose
            // holder is checked onto a box showing false would otherwise post a spurious checked
            // event. The listener is reattached afterwards so user taps are reported.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(this.statType.isChecked());
            checkBox.setOnCheckedChangeListener(checkedListener);
        } else {
            mainText.setText("-");
            secondaryText.setText("-");
            checkBox.setEnabled(false);
            // Removed before the box is cleared, because the listener would otherwise call
            // setChecked on a null statType.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
        }
    }

    /**
     * Carries the stat type and its new checked state. It is only built through create, since the
     * constructor and setters are package-private.
     */
    @Event(type = Event.Type.UI)
    public static final class StatTypeCheckedEvent {
        private StatType statType;
        private boolean checked;

        StatTypeCheckedEvent() {
        }

        public static StatTypeCheckedEvent create(StatType st, boolean check) {
            StatTypeCheckedEvent event = new StatTypeCheckedEvent();
            event.setStatType(st);
            event.setChecked(check);
            return event;
        }

        void setStatType(StatType statType) {
            this.statType = statType;
        }

        void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Pairs a StatType with a mutable checked flag, which starts false in both public
     * constructors.
     */
    public static final class CheckableStatType implements Parcelable {
        public static final Creator<CheckableStatType> CREATOR = new StatTypeCreator();

        private StatType statType;
        private boolean checked;

        public CheckableStatType(StatType statType) {
            this.statType = statType;
        }

        public StatType getStatType() {
            return statType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CheckableStatType statType1 = (CheckableStatType) o;
            // Equality ignores checked, so two holders for equal StatTypes match whatever their
            // state. hashCode uses the same single field, which keeps the two consistent.
            return statType.equals(statType1.statType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(statType);
        }

        /**
         * Builds a fresh StatType that carries only the given id.
         */
        public CheckableStatType(String id) {
            this.statType = new StatType();
            this.statType.setId(id);
        }

        /**
         * The read order must mirror writeToParcel: first the StatType parcelable, then one byte
         * where any nonzero value means checked.
         */
        protected CheckableStatType(Parcel in) {
            this.statType = in.readParcelable(StatType.class.getClassLoader());
            this.checked = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.statType, flags);
            // Stored as 1 or 0 because the flag is written as a byte.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }
    }

}
