/*
 * Assembles a Play that links a main and a secondary GameStat, by their ids and stat type ids,
 * under one event. The setters overwrite on each call and return the builder for chaining. build
 * stamps the current time and returns the same Play each time, so a second build only moves its
 * date forward.
 */
package app.stats.update;

import app.model.Event2;
import app.model.GameStat;
import app.model.Play;

import java.util.Date;

public final class StatBuilder {

    private Play mCompositeStat;

    public StatBuilder(Event2 event) {
        mCompositeStat = new Play();
        mCompositeStat.setEvent_id(event.getId());
    }

    public Play build() {
        // The date records when build was called, not when the builder was created.
        mCompositeStat.setDate(new Date());
        return mCompositeStat;
    }

    public StatBuilder mainStat(GameStat mainStat) {
        mCompositeStat.setMainStat_id(mainStat.getId());
        mCompositeStat.setMainStat_statType_id(mainStat.getStatType_id());
        return this;
    }

    public StatBuilder secondaryStat(GameStat secondaryStat) {
        mCompositeStat.setSecondaryStat_id(secondaryStat.getId());
        mCompositeStat.setSecondaryStat_statType_id(secondaryStat.getStatType_id());
        return this;
    }

}
