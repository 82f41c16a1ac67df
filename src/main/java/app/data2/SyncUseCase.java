/*
 * Emits one success ItemListEvent holding DefaultStats.defaultShootTypes, synchronously on
 * subscription, and then completes. It holds a Firestore instance but makes no query, and the
 * FromNetwork flag that createBundle writes is not read when the observable is built.
 */
package app.data2;

import android.os.Bundle;

import app.event.ItemListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.bootstrap.DefaultStats;
import app.util.Logger;
import app.core.base.usecase.UseCase;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvaren.core.events.tag.ModelFactory;

import rx.schedulers.Schedulers;
import rx.Observable;

public class SyncUseCase extends UseCase<ItemListEvent> {

    private static final String TAG = Logger.getTag(GetCollectionUseCase.class);
    protected FirebaseFirestore firestore;

    public SyncUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    @Override
    protected Observable<ItemListEvent> buildUseCaseObservable(Bundle data) {
        if (!isValidBundle(data)) {
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }
        return Observable.create(
                emitter -> {
                    // Everything happens inside the subscription callback, so each subscriber gets
                    // its own event.
                    ItemListEvent listEvent = ModelFactory.success(ItemListEvent.class);
                    listEvent.setItems(DefaultStats.defaultShootTypes);
                    emitter.onNext(listEvent);
                    emitter.onCompleted();
                    // The empty cancellation action is registered after completion; no resource is
                    // held to release.
                    emitter.setCancellation(() -> {});
                }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Returns true for every input, including null.
     */
    private boolean isValidBundle(Bundle data) {
        return true;
    }

    /**
     * Produces the same one-entry FromNetwork bundle as the other use cases.
     */
    public static Bundle createBundle(boolean isNetwork) {
        Bundle data = new Bundle(1);
        data.putBoolean("Bundle.Param.FromNetwork", isNetwork);
        return data;
    }
}
