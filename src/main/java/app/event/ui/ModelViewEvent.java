/*
 * UI-type event pairing a GameStat model with an Android View; the class is final and its
 * constructor and setters are package-private, so create is the way in from outside.
 */
package app.event.ui;

import android.view.View;

import app.model.GameStat;

import com.pelvaren.core.events.Event;

@Event(type = Event.Type.UI)
public final class ModelViewEvent {

    private GameStat model;
    private View view;

    ModelViewEvent() {
        super();
    }

    public static ModelViewEvent create(GameStat model, View view) {
        ModelViewEvent event = new ModelViewEvent();
        event.setModel(model);
        event.setView(view);
        return event;
    }

    public GameStat getModel() {
        return model;
    }

    void setModel(GameStat model) {
        this.model = model;
    }

    void setView(View view) {
        this.view = view;
    }

}
