/*
 * Header row for a group standings table, showing a pool name above win, loss and points columns
 * that can be hidden together. Every constructor calls initViews, which inflates
 * layout_group_standings_header into this view and looks up its children, so setPool and
 * setStatsHidden can be used right after construction.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.view.binding.ViewFinder;
import app.scouting.R;
import app.model.Pool;

public class GroupStandingHeaderItemView extends RelativeLayout {

    private ImageButton editButton;

    private TextView groupNameView;
    private TextView winsView;
    private TextView lossesView;
    private TextView pointsView;

    private Pool pool;

    public GroupStandingHeaderItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot set to true, so the layout's children become direct children
        // of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_group_standings_header, this, true);
        editButton = ViewFinder.find(this, R.id.standings_header_group_edit, ImageButton.class);
        groupNameView = ViewFinder.find(this, R.id.standings_header_group_name, TextView.class);
        winsView = ViewFinder.find(this, R.id.standings_header_w_count, TextView.class);
        lossesView = ViewFinder.find(this, R.id.standings_header_l_count, TextView.class);
        pointsView = ViewFinder.find(this, R.id.standings_header_pts, TextView.class);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public GroupStandingHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public GroupStandingHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public GroupStandingHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * A null pool shows the common_round string in place of a group name.
     */
    public void setPool(Pool pool) {
        this.pool = pool;
        if (pool == null) {
            groupNameView.setText(getResources().getString(R.string.common_round));
        } else {
            groupNameView.setText(pool.getName());
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden columns take no space. All three columns are
     * always switched together.
     */
    public void setStatsHidden(boolean hidden) {
        if (hidden) {
            winsView.setVisibility(View.GONE);
            lossesView.setVisibility(View.GONE);
            pointsView.setVisibility(View.GONE);
        } else {
            winsView.setVisibility(View.VISIBLE);
            lossesView.setVisibility(View.VISIBLE);
            pointsView.setVisibility(View.VISIBLE);
        }
    }

}
