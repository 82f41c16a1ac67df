package com.dradetor.app;

import android.os.Bundle;

import app.bootstrap.AppConfig;
import app.bootstrap.ApplicationEventDispatcher;
import app.activity.BaseActivity;

import i.i_2;

import java.util.concurrent.TimeUnit;

/**
 * First screen. It waits a fixed delay, then hands off to the application dispatcher.
 */
public class SplashActivity extends BaseActivity {

    private void startNextActivity() {
        // Called from both timer outcomes, so the splash always moves on.
        ApplicationEventDispatcher.onSplashFinished(getApplicationContext());
        androidx.core.app.b_2.b(this);
    }

    @Override
    protected boolean forceLandscapeScreenOrientation() {
        // Landscape is forced only when SCREEN_MODE is 3.
        return (AppConfig.SCREEN_MODE == 3);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSplashWindowsBackground();

        // After three seconds move on, whether the timer completes or fails.
        i_2.a(3L, TimeUnit.SECONDS)
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
                .a(tick -> startNextActivity(), error -> startNextActivity());
    }
}
