package app.data2;

import android.os.Bundle;

import app.event.TagEvent;
import app.firestore.usecase.BaseSubscribingUseCase;

import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.i_2;

public class AppDataUseCase extends BaseSubscribingUseCase<TagEvent> {

    public AppDataUseCase() {
        super(a_2.b(), i.a.b.a_2.a());
    }

    @Override
    protected i_2<TagEvent> buildUseCaseObservable(Bundle args) {
        if (source == null)
            return i_2.a(new IllegalArgumentException("Error during reading AppDataRepository. It cannot be null!"));

        return i_2
                .b(this.source.fromBundle(null))
                .c(result -> {
                    TagEvent data = EventFactory.success(TagEvent.class);
                    data.setTag(result.getTag());
                    return data;
                });
    }
}
