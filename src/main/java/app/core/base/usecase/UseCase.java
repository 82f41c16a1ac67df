package app.core.base.usecase;

import android.os.Bundle;

import app.rx.ServiceInitializer;
import app.rx.SubscriptionHolder;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the RxJava 1 use cases. The observable built by a subclass runs on the thread executor
 * and reports on the post-execution thread; every subscription made by execute is kept until
 * dispose.
 * <p>
 * Lifecycle: onInit and onCreate run once, at construction, then onStart (state 1). onStop puts
 * the use case back to state 0, and the next execute runs onStart again.
 */
public abstract class UseCase<T> {

    private final Scheduler threadExecutor;
    private final Scheduler postExecutionThread;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Holders obtained through getSubscriptionHolder/getDataProvider, by code.
     */
    private final Map<Integer, SubscriptionHolder> holders = new HashMap<>();

    private int state;

    protected UseCase(Scheduler threadExecutor, Scheduler postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;

        onInit();
        onCreate();
        onStart();
        setState(1);
    }

    /**
     * Builds the observable that execute subscribes to.
     */
    protected abstract Observable<T> buildUseCaseObservable(Bundle args);

    public void execute(Subscriber<? super T> subscriber) {
        execute(subscriber, null);
    }

    public void execute(Subscriber<? super T> subscriber, Bundle args) {
        // A stopped use case is started again before its observable is built.
        if (state == 0) {
            onStart();
            setState(1);
        }
        subscriptions.add(buildUseCaseObservable(args)
                .subscribeOn(threadExecutor)
                .observeOn(postExecutionThread)
                .subscribe(subscriber));
    }

    /**
     * Unsubscribes every running execution; the use case can still be executed afterwards.
     */
    public void dispose() {
        subscriptions.clear();
    }

    protected void onInit() {
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    public void onStop() {
        setState(0);
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the holder registered for code (see ServiceInitializer), or null when there is none.
     */
    @SuppressWarnings("unchecked")
    protected <S> SubscriptionHolder<S> getSubscriptionHolder(int code) {
        SubscriptionHolder<S> holder = holders.get(code);
        if (holder == null) {
            holder = ServiceInitializer.getSubject(code);
            if (holder != null) {
                holders.put(code, holder);
            }
        }
        return holder;
    }

    protected <S> SubscriptionHolder<S> getDataProvider(int code) {
        return getSubscriptionHolder(code);
    }

    /**
     * Drops this use case's reference to the holder of code; the next get asks for it again.
     */
    protected void releaseDataProvider(int code) {
        holders.remove(code);
    }
}
