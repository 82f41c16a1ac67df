/*
 * Supplies the data-layer objects that PageComponent's factories request. Each provide method
 * constructs a new repository, source or use case and gives most of them the FirebaseFirestore
 * instance from getInstance(). The class holds no state, so repeated calls always build new
 * objects; sharing comes only from the DoubleCheck wrappers in PageComponent. The methods are
 * package-private, so only code in this package, such as the factories, can call them.
 */
package app.di.provider;

import app.data2.CompositeStatsUseCase;
import app.data2.CompositeStatsUseCase2;
import app.data2.DeleteStatUseCase;
import app.data2.EventRepository;
import app.data2.EventsByDateUseCase;
import app.data2.EventsRepository;
import app.data2.GroupSource;
import app.data2.GroupStandingsUseCase;
import app.data2.MatchStandingsUseCase;
import app.data2.MatchStatsUseCase;
import app.data2.MatchStatsUseCase2;
import app.data2.PlayerRepository;
import app.data2.PlayerRostersUseCase;
import app.data2.PlayerStatsUseCase;
import app.data2.PlayerStatsUseCase2;
import app.data2.PlayersRepository;
import app.data2.RosterRepository;
import app.data2.SponsorRepository;
import app.data2.StaffRepository;
import app.data2.StaffSource;
import app.data2.StatTypeRepository;
import app.data2.StatTypeSource;
import app.data2.SyncUseCase;
import app.data2.TeamCategoryStatTypeSource;
import app.data2.TeamEventsUseCase;
import app.data2.TeamRepository;
import app.data2.TeamRostersUseCase;
import app.data2.TeamSource;
import app.data2.TeamStatsUseCase;
import app.firestore.usecase.DeleteModelUseCase;
import app.firestore.usecase.SaveModelUseCase;

import com.google.firebase.firestore.FirebaseFirestore;

public class AppComponent {

    /**
     * FirebaseFirestore.getInstance() returns the shared instance of the default Firebase app. The
     * repositories built here therefore share one Firestore client even though each call creates a
     * new repository, and the default app must be initialized before any of these methods run.
     */
    TeamRepository provideTeamRepository() {
        return new TeamRepository(FirebaseFirestore.getInstance());
    }
    /**
     * PlayerRepository here and PlayersRepository further down are separate types, each with its
     * own method and provider.
     */
    PlayerRepository providePlayerRepository() {
        return new PlayerRepository(FirebaseFirestore.getInstance());
    }
    StaffRepository provideStaffRepository() {
        return new StaffRepository(FirebaseFirestore.getInstance());
    }
    RosterRepository provideRosterRepository() {
        return new RosterRepository(FirebaseFirestore.getInstance());
    }
    SponsorRepository provideSponsorRepository() {
        return new SponsorRepository(FirebaseFirestore.getInstance());
    }
    /**
     * EventRepository and the later EventsRepository are distinct types built the same way.
     */
    EventRepository provideEventRepository() {
        return new EventRepository(FirebaseFirestore.getInstance());
    }
    EventsByDateUseCase provideEventsByDateUseCase() {
        return new EventsByDateUseCase(FirebaseFirestore.getInstance());
    }
    GroupSource provideGroupSource() {
        return new GroupSource(FirebaseFirestore.getInstance());
    }
    StatTypeRepository provideStatTypeRepository() {
        return new StatTypeRepository(FirebaseFirestore.getInstance());
    }
    StaffSource provideStaffSource() {
        return new StaffSource(FirebaseFirestore.getInstance());
    }
    TeamSource provideTeamSource() {
        return new TeamSource(FirebaseFirestore.getInstance());
    }
    PlayersRepository providePlayersRepository() {
        return new PlayersRepository(FirebaseFirestore.getInstance());
    }
    StatTypeSource provideStatTypeSource() {
        return new StatTypeSource(FirebaseFirestore.getInstance());
    }
    /**
     * MatchStatsUseCase and MatchStatsUseCase2 are separate classes; both receive the same
     * Firestore instance.
     */
    MatchStatsUseCase provideMatchStatsUseCase() {
        return new MatchStatsUseCase(FirebaseFirestore.getInstance());
    }
    MatchStatsUseCase2 provideMatchStatsUseCase2() {
        return new MatchStatsUseCase2(FirebaseFirestore.getInstance());
    }
    /**
     * The CompositeStats and PlayerStats use cases likewise come in plain and 2-suffixed types
     * with separate methods.
     */
    CompositeStatsUseCase2 provideCompositeStatsUseCase2() {
        return new CompositeStatsUseCase2(FirebaseFirestore.getInstance());
    }
    PlayerStatsUseCase2 providePlayerStatsUseCase2() {
        return new PlayerStatsUseCase2(FirebaseFirestore.getInstance());
    }
    CompositeStatsUseCase provideCompositeStatsUseCase() {
        return new CompositeStatsUseCase(FirebaseFirestore.getInstance());
    }
    PlayerStatsUseCase providePlayerStatsUseCase() {
        return new PlayerStatsUseCase(FirebaseFirestore.getInstance());
    }
    DeleteStatUseCase provideDeleteStatUseCase() {
        return new DeleteStatUseCase(FirebaseFirestore.getInstance());
    }
    EventsRepository provideEventsRepository() {
        return new EventsRepository(FirebaseFirestore.getInstance());
    }
    /**
     * PlayerRostersUseCase and TeamRostersUseCase below are separate types, each built new on
     * every call.
     */
    PlayerRostersUseCase providePlayerRostersUseCase() {
        return new PlayerRostersUseCase(FirebaseFirestore.getInstance());
    }
    TeamEventsUseCase provideTeamEventsUseCase() {
        return new TeamEventsUseCase(FirebaseFirestore.getInstance());
    }
    TeamRostersUseCase provideTeamRostersUseCase() {
        return new TeamRostersUseCase(FirebaseFirestore.getInstance());
    }
    SyncUseCase provideSyncUseCase() {
        return new SyncUseCase(FirebaseFirestore.getInstance());
    }
    TeamCategoryStatTypeSource provideTeamCategoryStatTypeSource() {
        return new TeamCategoryStatTypeSource(FirebaseFirestore.getInstance());
    }
    /**
     * The save and delete model use cases come from the app.firestore.usecase package, unlike the
     * app.data2 types around them.
     */
    SaveModelUseCase provideSaveModelUseCase() {
        return new SaveModelUseCase(FirebaseFirestore.getInstance());
    }
    DeleteModelUseCase provideDeleteModelUseCase() {
        return new DeleteModelUseCase(FirebaseFirestore.getInstance());
    }
    /**
     * The two standings use cases take no constructor arguments. Unlike every other method in this
     * class, these never call getInstance().
     */
    MatchStandingsUseCase provideMatchStandingsUseCase() {
        return new MatchStandingsUseCase();
    }
    GroupStandingsUseCase provideGroupStandingsUseCase() {
        return new GroupStandingsUseCase();
    }
    TeamStatsUseCase provideTeamStatsUseCase() {
        return new TeamStatsUseCase(FirebaseFirestore.getInstance());
    }
}
