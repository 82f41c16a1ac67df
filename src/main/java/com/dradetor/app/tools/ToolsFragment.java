/*
 * Builds the tools list in onCreateView from the Tool enum, one inflated row per constant in
 * declaration order. Each constant carries its title resource and overrides open to launch its
 * screen, and each row's click calls open on its own constant. Adding a tool only means adding a
 * constant.
 */
package com.dradetor.app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bootstrap.AppResourceIds;
import app.scouting.R;
import app.ui.base.BaseScreen;

import com.dradetor.app.CoachBoardActivity;

/**
 * Lists the tools of the app, one row each; tapping a row opens the tool.
 */
public class ToolsFragment extends BaseScreen {

    /**
     * The tools, in the order they are listed: the title of each and the screen it opens.
     */
    private enum Tool {
        /**
         * Starts CoachBoardActivity from the fragment's hosting activity.
         */
        COACH_BOARD(AppResourceIds.tools_coach_board) {
            @Override
            void open(ToolsFragment fragment) {
                CoachBoardActivity.start(fragment.getActivity());
            }
        };

        final int titleId;

        Tool(int titleId) {
            this.titleId = titleId;
        }

        abstract void open(ToolsFragment fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View rootView = layoutInflater.inflate(R.layout.fragment_tools, container, false);
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.fragment_tools_list);
        for (final Tool tool : Tool.values()) {
            // The row is inflated against the list so its layout params apply, but it is not
            // attached there; addView below attaches it.
            TextView row = (TextView) layoutInflater.inflate(R.layout.item_tool, list, false);
            row.setText(tool.titleId);
            row.setOnClickListener(v -> {
                // open reads getActivity(), so the click first checks that the fragment is still
                // attached.
                if (isFragmentAttached()) {
                    tool.open(ToolsFragment.this);
                }
            });
            list.addView(row);
        }
        return rootView;
    }
}
