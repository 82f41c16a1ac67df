/*
 * Posts an ItemOverflowEvent carrying the item view's statType, read at click time, on the event
 * bus each time the view this listener is set on is clicked.
 */
package com.dradetor.widget;

import android.view.View;

import com.pelvaren.core.events.EventBus;

class EditStatTypeClickListener implements View.OnClickListener {
    final CustomStatTypeItemView itemView;
    
    EditStatTypeClickListener(CustomStatTypeItemView itemView) {
        this.itemView = itemView;
    }
    
    @Override
    public void onClick(View v) {
        EventBus.post(CustomStatTypeItemView.ItemOverflowEvent.of(itemView.statType));
    }
    
}
