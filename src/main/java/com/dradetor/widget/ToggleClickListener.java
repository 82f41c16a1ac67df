/*
 * Each click toggles both the left-to-right and right-to-left check boxes of the owner view.
 */
package com.dradetor.widget;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final PlayerCheckableRtlView owner;

    ToggleClickListener(PlayerCheckableRtlView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.ltrCheckBox.toggle();
        owner.rtlCheckBox.toggle();
    }

}
