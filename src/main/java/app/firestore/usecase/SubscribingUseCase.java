/*
 * Use case base that registers a do-nothing PairItem subscriber with the subscription holder at
 * index 1 while started. onInit creates the subscriber, onStart fetches the holder and adds it,
 * and onStop removes the same instance and resets the state to 0. onInit must therefore run before
 * onStart.
 */
package app.firestore.usecase;

import app.parcel.model.PairItem;
import app.rx.SubscriptionHolder;
import rx.Subscriber;
import app.core.base.usecase.UseCase;

import rx.Scheduler;

public abstract class SubscribingUseCase <T> extends UseCase<T> {
    protected SubscriptionHolder<PairItem> source;

    public SubscribingUseCase(Scheduler threadExecutor, Scheduler postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected void onStart() {
        super.onStart();

        source = getSubscriptionHolder(1);
        if (source != null)
            source.addSubscription(observer);
    }

    @Override
    protected void onInit() {
        super.onInit();

        observer = createObserver();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (source != null)
            source.removeSubscription(observer);
        setState(0);
    }

    private Subscriber<PairItem> observer;

    protected final Subscriber createObserver() {
        return new NoopSubscriber(this);
    }
}
