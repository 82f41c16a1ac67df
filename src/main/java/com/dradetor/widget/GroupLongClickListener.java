/*
 * Shows a popup menu anchored to the owning GroupStandingsView's header on a long press. Choosing
 * the edit entry posts a GroupEditEvent with the owner's group as it stands at selection time.
 */
package com.dradetor.widget;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.bootstrap.IdRes;
import app.bootstrap.MenuRes;

import com.pelvaren.core.events.EventBus;

class GroupLongClickListener implements View.OnLongClickListener {
    
    final GroupStandingsView owner;
    
    GroupLongClickListener(GroupStandingsView owner) {
        this.owner = owner;
    }
    
    /**
     * Returning true marks the long press as handled, so the view does not also treat it as an
     * ordinary click.
     */
    @Override public boolean onLongClick(View v) {
        PopupMenu popup = new PopupMenu(owner.getContext(), owner.header);
        popup.getMenuInflater().inflate(MenuRes.group, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();
            if (IdRes.action_edit == itemId) {
                EventBus.post(GroupStandingsView.GroupEditEvent.create(owner.group));
                return true;
            }
            // Returning false leaves every other menu entry unhandled by this listener.
            return false;
        });
        popup.show();
        return true;
    }
    
}
