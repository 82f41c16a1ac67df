/*
 * Shows a splash screen for three seconds, then tells the app it is ready and finishes. An Rx
 * timer measures the delay and delivers on the main thread. onDestroy unsubscribes it, so a splash
 * that closes early does not send the ready signal. Landscape is forced only when the screen mode
 * setting equals 3.
 */
package com.dradetor.app;

import android.os.Bundle;

import app.bootstrap.AppConfig;
import app.bootstrap.ApplicationEventDispatcher;
import app.activity.BaseActivity;

import rx.Observable;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Kept so onDestroy can cancel a timer that is still pending.
     */
    private Subscription splashTimerSubscription;

    private void startNextActivity() {
        ApplicationEventDispatcher.dispatchAppReady(getApplicationContext());
        androidx.core.app.ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected boolean forceLandscapeScreenOrientation() {
        return (AppConfig.SCREEN_MODE == 3);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSplashWindowsBackground();

        // After three seconds move on, whether the timer completes or fails.
        splashTimerSubscription = Observable.timer(3L, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(tick -> startNextActivity(), error -> startNextActivity());
    }

    @Override
    protected void onDestroy() {
        if (splashTimerSubscription != null) {
            splashTimerSubscription.unsubscribe();
            splashTimerSubscription = null;
        }
        super.onDestroy();
    }
}
