package app.core.domain;

import android.os.Bundle;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Base of the RxJava 2 use cases. The Flowable built by a subclass runs on the thread executor and
 * reports on the post-execution thread to the app's observers (RxJava 1 subscribers); every
 * execution is kept until dispose.
 */
public abstract class UseCase<T> {

    private final Scheduler threadExecutor;
    private final Scheduler postExecutionThread;

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected UseCase(Scheduler threadExecutor, Scheduler postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Builds the Flowable that execute subscribes to.
     */
    protected abstract Flowable<T> buildUseCaseObservable(Bundle args);

    public void execute(final Subscriber<? super T> subscriber, Bundle args) {
        final Disposable disposable = buildUseCaseObservable(args)
                .subscribeOn(threadExecutor)
                .observeOn(postExecutionThread)
                .subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
        disposables.add(disposable);
        // Unsubscribing the observer also stops its execution.
        subscriber.add(Subscriptions.create(disposable::dispose));
    }

    /**
     * Disposes every running execution; the use case can still be executed afterwards.
     */
    public void dispose() {
        disposables.clear();
    }
}
