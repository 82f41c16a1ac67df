/*
 * Shows a date picker dialog seeded with a chosen or current date and passes the picked date to an
 * optional callback. The builder writes its values into one static state object, and the fragment
 * that show() creates reads it in onCreateDialog. The fragment remembers which state it displayed,
 * so onDestroy clears the shared state only when that state is still current and the activity is
 * not being recreated.
 */
package com.dradetor.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import app.core.StyleRes;
import app.base.CoreActivity;

import java.util.Calendar;

public class SimpleDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

   public static class SimpleDatePickerBuilder {
      private CoreActivity activity;
      public SimpleDatePickerBuilder(CoreActivity activity){
         this.activity = activity;
         // Each new builder replaces the static state, so an earlier builder's values are lost
         // once another is created.
         state = new DateState();
         Calendar calendar = java.util.Calendar.getInstance();
         state.year = calendar.get(Calendar.YEAR);
         // Calendar months are zero-based, as DatePickerDialog expects, so January is 0.
         state.month = calendar.get(Calendar.MONTH);
         state.day = calendar.get(Calendar.DATE);
         state.listener = null;
      }

      public SimpleDatePickerBuilder setDay(int day){
         state.day = day;
         return this;
      }

      public SimpleDatePickerBuilder setMonth(int month){
         state.month = month;
         return this;
      }

      public SimpleDatePickerBuilder setYear(int year){
         state.year = year;
         return this;
      }

      public SimpleDatePickerBuilder setListener(DateSetCallback callback){
         state.listener = callback;
         return this;
      }

      public SimpleDatePicker show(){
         SimpleDatePicker picker = new SimpleDatePicker();
         // The dialog is shown only while the activity reports it is running, but the picker is
         // returned either way.
         if(activity.isRunning()){
            picker.show(activity.getSupportFragmentManager(), "SimpleDatePickerBuilder");
         }
         return picker;
      }

   }

   private static class DateState {
      protected DateSetCallback listener;
      protected int year;
      protected int month;
      protected int day;
   }

   public interface DateSetCallback {
      void onDateSet(DatePicker view, int year, int month, int dayOfMonthth);
   }



   // Shared between the builder and the dialog it shows
   protected static DateState state = null;

   private DateState shownState;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // With no shared state, the dialog opens on today's date and onDateSet has no listener to
      // notify.
      if(state == null){
         Calendar calendar = Calendar.getInstance();
         return new DatePickerDialog(getActivity(), StyleRes.Theme_AppCompat_Light_Dialog, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
      }
      shownState = state;
      return new DatePickerDialog(getActivity(), StyleRes.Theme_AppCompat_Light_Dialog, this, state.year, state.month, state.day);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Keeping the state through a configuration change lets the recreated fragment rebuild the
      // same dialog, and the identity check stops this instance from clearing state that a later
      // builder installed.
      if(state == shownState && (getActivity() == null || !getActivity().isChangingConfigurations())){
         state = null;
      }
   }

   @Override
   public void onDateSet(DatePicker view, int i, int i1, int i2) {
      if(state != null && state.listener != null){
         state.listener.onDateSet(view, i, i1, i2);
      }
   }
}
