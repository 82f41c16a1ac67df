/*
 * Toggles the owning PlayerCheckableView's checkbox whenever the row is clicked.
 */
package com.dradetor.widget;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

    final PlayerCheckableView owner;

    CheckToggleListener(PlayerCheckableView e) {
        owner = e;
    }

    @Override
    public void onClick(View v) {
        owner.checkBox.toggle();
    }
}
