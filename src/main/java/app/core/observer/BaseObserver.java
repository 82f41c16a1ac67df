package app.core.observer;

import app.util.Logger;

import rx.Subscriber;

/**
 * Subscriber that use cases report to. By default a value and completion are ignored and an
 * error is logged; subclasses override what they handle, calling super first.
 */
public class BaseObserver<T> extends Subscriber<T> {

    private static final String TAG = Logger.getTag(BaseObserver.class);

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "Error in " + getClass().getSimpleName(), e);
    }

    @Override
    public void onCompleted() {
    }
}
