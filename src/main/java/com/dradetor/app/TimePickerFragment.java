/*
 * Shows a time picker dialog whose starting time, clock mode and callback live in one static
 * Config shared by every instance. The Builder replaces that Config with the current time in
 * 24-hour mode, its setters adjust it, and show() creates the fragment. onCreateDialog reads the
 * Config, and onTimeSet forwards the chosen time to its listener. A fragment created without the
 * Builder falls back to the current time, and destroying any instance clears the listener.
 */
package com.dradetor.app;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import app.core.StyleRes;
import app.base.CoreActivity;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Static, so a second Builder overwrites the settings and listener of a picker that is already
     * open.
     */
    protected static Config config;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs only when no Builder has run. This Config has no listener, so a chosen time is not
        // reported.
        if (config == null) {
            Calendar calendar = Calendar.getInstance();
            config = new Config();
            config.hour = calendar.get(Calendar.HOUR_OF_DAY);
            config.minute = calendar.get(Calendar.MINUTE);
            config.is24Hour = true;
        }
        return new TimePickerDialog(
                getActivity(),
                StyleRes.Theme_AppCompat_Light_Dialog,
                this,
                config.hour,
                config.minute,
                config.is24Hour
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the listener is dropped here, a picker recreated after this point, for example
        // on rotation, reports no time.
        if (config != null) {
            config.listener = null;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (config != null && config.listener != null) {
            config.listener.onTimeSelected(view, hourOfDay, minute, config.is24Hour);
        }
    }

    public static class Builder {

        private CoreActivity activity;

        public Builder(CoreActivity activity) {
            this.activity = activity;
            config = new Config();
            Calendar calendar = Calendar.getInstance();
            config.hour = calendar.get(Calendar.HOUR_OF_DAY);
            config.minute = calendar.get(Calendar.MINUTE);
            config.is24Hour = true;
            config.listener = null;
        }

        /**
         * Takes the hour as 0-23 whatever the 24-hour flag says.
         */
        public Builder setHour(int hourOf24) {
            config.hour = hourOf24;
            return this;
        }

        public Builder setMinute(int minute) {
            config.minute = minute;
            return this;
        }

        public Builder set24Hour(boolean is24Hour) {
            config.is24Hour = is24Hour;
            return this;
        }

        public Builder setListener(TimeSetCallback listener) {
            config.listener = listener;
            return this;
        }

        /**
         * The picker is shown only while the activity is running, but it is returned either way;
         * otherwise it is returned unshown.
         */
        public TimePickerFragment show() {
            TimePickerFragment picker = new TimePickerFragment();
            if (activity.isRunning()) {
                picker.show(activity.getSupportFragmentManager(), "SimpleTimePickerBuilder");
            }
            return picker;
        }
    }

    private static class Config {
        public int hour;
        public int minute;
        public boolean is24Hour;
        protected TimeSetCallback listener;
    }

    public interface TimeSetCallback {
        /**
         * Receives onTimeSet's hourOfDay (0-23) together with the configured clock mode.
         */
        void onTimeSelected(TimePicker timePicker, int hourOfDayOr12Hour, int minute, boolean is24Hour);
    }
}
