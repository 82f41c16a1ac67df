/*
 * Flips the owning CheckableStatTypeItemView's check box on each click, so tapping anywhere on
 * that row toggles it.
 */
package com.dradetor.widget;

import android.view.View;

class CheckToggleClickListener implements View.OnClickListener {

    final CheckableStatTypeItemView owner;

    CheckToggleClickListener(CheckableStatTypeItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.checkBox.toggle();
    }

}
