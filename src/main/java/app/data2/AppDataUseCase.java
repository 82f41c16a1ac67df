/*
 * Reads one value from the inherited source and turns its text into a successful TagEvent, which
 * is emitted once.
 */
package app.data2;

import android.os.Bundle;

import app.event.TagEvent;
import app.firestore.usecase.BaseSubscribingUseCase;

import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Observable;

public class AppDataUseCase extends BaseSubscribingUseCase<TagEvent> {

    public AppDataUseCase() {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<TagEvent> buildUseCaseObservable(Bundle args) {
        if (source == null)
            return Observable.error(new IllegalArgumentException("Error during reading AppDataRepository. It cannot be null!"));

        // Observable.just takes a value that is already computed, so fromBundle runs when the
        // Observable is built, not when it is subscribed. The args are ignored and null is passed
        // instead.
        return Observable
                .just(this.source.fromBundle(null))
                .map(result -> {
                    TagEvent data = EventFactory.success(TagEvent.class);
                    data.setTag(result.getText());
                    return data;
                });
    }
}
