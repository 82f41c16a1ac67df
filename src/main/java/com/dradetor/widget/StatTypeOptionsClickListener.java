/*
 * Handles the overflow button of a custom stat-type row. A click shows a popup menu anchored to
 * that button. The edit entry posts an ItemOverflowEvent and the delete entry posts an
 * ItemEditEvent, each carrying the row's statType.
 */
package com.dradetor.widget;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.bootstrap.IdRes;
import app.bootstrap.MenuRes;

import com.pelvaren.core.events.EventBus;

class StatTypeOptionsClickListener implements View.OnClickListener {
    final CustomStatTypeItemView itemView;
    
    StatTypeOptionsClickListener(CustomStatTypeItemView itemView) {
        this.itemView = itemView;
    }
    
    @Override public void onClick(View v) {
        // The popup is anchored to the row's overflowButton instead of the clicked view v, so the
        // menu opens beside that button.
        PopupMenu popup = new PopupMenu(itemView.getContext(), itemView.overflowButton);
        popup.getMenuInflater().inflate(MenuRes.custom_stat_type, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();
            if (IdRes.action_edit == itemId) {
                EventBus.post(CustomStatTypeItemView.ItemOverflowEvent.of(this.itemView.statType));
                return true;
            }
            if (IdRes.action_delete == itemId) {
                EventBus.post(CustomStatTypeItemView.ItemEditEvent.of(this.itemView.statType));
                return true;
            }
            // Returning false leaves every entry other than edit and delete unhandled by this
            // listener.
            return false;
        });
        popup.show();
    }
    
}
