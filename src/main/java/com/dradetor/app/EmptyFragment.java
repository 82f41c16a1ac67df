package com.dradetor.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.activity.BaseActivity;
import app.ui.base.BaseScreen;

/**
 * Screen with no content of its own (MainTab.EMPTY, the navigation manager's default item): it
 * shows the host's no-data view while it is shown.
 */
public class EmptyFragment extends BaseScreen {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showNoDataAvailableView();
        }
    }
}
