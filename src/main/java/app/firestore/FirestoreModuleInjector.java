/*
 * Dagger members injector that fills FirestoreModule's 31 collaborator fields from javax.inject
 * Providers. The constructor and create() only store the providers; no dependency is obtained
 * until injectMembers calls get() on each one, once per field per injection. Whether get() hands
 * back a shared or a fresh object depends on how each provider is bound, so two injected modules
 * may or may not share collaborators. Writing the fields directly works only because they are
 * package-private and this class sits in the same package.
 */
package app.firestore;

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
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FirestoreModuleInjector implements MembersInjector<FirestoreModule> {

    /**
     * One provider per FirestoreModule field, held final so the same provider serves every later
     * injection; none is null-checked, so a null provider only shows up as a NullPointerException
     * inside injectMembers.
     */
    private final Provider<TeamRepository> teamRepositoryProvider;
    private final Provider<PlayerRepository> playerRepositoryProvider;
    private final Provider<StaffRepository> staffRepositoryProvider;
    private final Provider<EventRepository> eventRepositoryProvider;
    private final Provider<GroupSource> groupSourceProvider;
    private final Provider<SponsorRepository> sponsorRepositoryProvider;
    private final Provider<RosterRepository> rosterRepositoryProvider;
    private final Provider<EventsByDateUseCase> eventsByDateUseCaseProvider;
    private final Provider<GroupStandingsUseCase> groupStandingsUseCaseProvider;
    private final Provider<MatchStandingsUseCase> matchStandingsUseCaseProvider;
    private final Provider<SyncUseCase> syncUseCaseProvider;
    private final Provider<StatTypeRepository> statTypeRepositoryProvider;
    private final Provider<TeamSource> teamSourceProvider;
    private final Provider<PlayersRepository> playersRepositoryProvider;
    private final Provider<EventsRepository> eventsRepositoryProvider;
    private final Provider<StatTypeSource> statTypeSourceProvider;
    private final Provider<StaffSource> staffSourceProvider;
    private final Provider<TeamRostersUseCase> teamRostersUseCaseProvider;
    private final Provider<PlayerRostersUseCase> playerRostersUseCaseProvider;
    private final Provider<TeamEventsUseCase> teamEventsUseCaseProvider;
    private final Provider<PlayerStatsUseCase> playerStatsUseCaseProvider;
    private final Provider<SaveModelUseCase> saveModelUseCaseProvider;
    private final Provider<DeleteModelUseCase> deleteModelUseCaseProvider;
    private final Provider<DeleteStatUseCase> deleteStatUseCaseProvider;
    private final Provider<MatchStatsUseCase> matchStatsUseCaseProvider;
    private final Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider;
    private final Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider;
    private final Provider<MatchStatsUseCase2> matchStatsUseCase2Provider;
    private final Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider;
    private final Provider<TeamStatsUseCase> teamStatsUseCaseProvider;
    private final Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider;

    /**
     * Parameters are positional and mirror create() and the field list; every parameter has a
     * distinct type argument, so passing two of them in swapped positions fails to compile instead
     * of wiring the wrong dependency.
     */
    public FirestoreModuleInjector(
            Provider<TeamRepository> teamRepositoryProvider,
            Provider<PlayerRepository> playerRepositoryProvider,
            Provider<StaffRepository> staffRepositoryProvider,
            Provider<EventRepository> eventRepositoryProvider,
            Provider<GroupSource> groupSourceProvider,
            Provider<SponsorRepository> sponsorRepositoryProvider,
            Provider<RosterRepository> rosterRepositoryProvider,
            Provider<EventsByDateUseCase> eventsByDateUseCaseProvider,
            Provider<GroupStandingsUseCase> groupStandingsUseCaseProvider,
            Provider<MatchStandingsUseCase> matchStandingsUseCaseProvider,
            Provider<SyncUseCase> syncUseCaseProvider,
            Provider<StatTypeRepository> statTypeRepositoryProvider,
            Provider<TeamSource> teamSourceProvider,
            Provider<PlayersRepository> playersRepositoryProvider,
            Provider<EventsRepository> eventsRepositoryProvider,
            Provider<StatTypeSource> statTypeSourceProvider,
            Provider<StaffSource> staffSourceProvider,
            Provider<TeamRostersUseCase> teamRostersUseCaseProvider,
            Provider<PlayerRostersUseCase> playerRostersUseCaseProvider,
            Provider<TeamEventsUseCase> teamEventsUseCaseProvider,
            Provider<PlayerStatsUseCase> playerStatsUseCaseProvider,
            Provider<SaveModelUseCase> saveModelUseCaseProvider,
            Provider<DeleteModelUseCase> deleteModelUseCaseProvider,
            Provider<DeleteStatUseCase> deleteStatUseCaseProvider,
            Provider<MatchStatsUseCase> matchStatsUseCaseProvider,
            Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider,
            Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider,
            Provider<MatchStatsUseCase2> matchStatsUseCase2Provider,
            Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider,
            Provider<TeamStatsUseCase> teamStatsUseCaseProvider,
            Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider
    ) {
        // Only provider references are kept here; no get() runs, so building the injector creates
        // no collaborator.
        this.teamRepositoryProvider = teamRepositoryProvider;
        this.playerRepositoryProvider = playerRepositoryProvider;
        this.staffRepositoryProvider = staffRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.groupSourceProvider = groupSourceProvider;
        this.sponsorRepositoryProvider = sponsorRepositoryProvider;
        this.rosterRepositoryProvider = rosterRepositoryProvider;
        this.eventsByDateUseCaseProvider = eventsByDateUseCaseProvider;
        this.groupStandingsUseCaseProvider = groupStandingsUseCaseProvider;
        this.matchStandingsUseCaseProvider = matchStandingsUseCaseProvider;
        this.syncUseCaseProvider = syncUseCaseProvider;
        this.statTypeRepositoryProvider = statTypeRepositoryProvider;
        this.teamSourceProvider = teamSourceProvider;
        this.playersRepositoryProvider = playersRepositoryProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.statTypeSourceProvider = statTypeSourceProvider;
        this.staffSourceProvider = staffSourceProvider;
        this.teamRostersUseCaseProvider = teamRostersUseCaseProvider;
        this.playerRostersUseCaseProvider = playerRostersUseCaseProvider;
        this.teamEventsUseCaseProvider = teamEventsUseCaseProvider;
        this.playerStatsUseCaseProvider = playerStatsUseCaseProvider;
        this.saveModelUseCaseProvider = saveModelUseCaseProvider;
        this.deleteModelUseCaseProvider = deleteModelUseCaseProvider;
        this.deleteStatUseCaseProvider = deleteStatUseCaseProvider;
        this.matchStatsUseCaseProvider = matchStatsUseCaseProvider;
        this.compositeStatsUseCaseProvider = compositeStatsUseCaseProvider;
        this.compositeStatsUseCase2Provider = compositeStatsUseCase2Provider;
        this.matchStatsUseCase2Provider = matchStatsUseCase2Provider;
        this.playerStatsUseCase2Provider = playerStatsUseCase2Provider;
        this.teamStatsUseCaseProvider = teamStatsUseCaseProvider;
        this.teamCategoryStatTypeSourceProvider = teamCategoryStatTypeSourceProvider;
    }

    /**
     * Static factory returning a new injector on every call, typed as the MembersInjector
     * interface so callers see only injectMembers.
     */
    public static MembersInjector<FirestoreModule> create(
            Provider<TeamRepository> teamRepositoryProvider,
            Provider<PlayerRepository> playerRepositoryProvider,
            Provider<StaffRepository> staffRepositoryProvider,
            Provider<EventRepository> eventRepositoryProvider,
            Provider<GroupSource> groupSourceProvider,
            Provider<SponsorRepository> sponsorRepositoryProvider,
            Provider<RosterRepository> rosterRepositoryProvider,
            Provider<EventsByDateUseCase> eventsByDateUseCaseProvider,
            Provider<GroupStandingsUseCase> groupStandingsUseCaseProvider,
            Provider<MatchStandingsUseCase> matchStandingsUseCaseProvider,
            Provider<SyncUseCase> syncUseCaseProvider,
            Provider<StatTypeRepository> statTypeRepositoryProvider,
            Provider<TeamSource> teamSourceProvider,
            Provider<PlayersRepository> playersRepositoryProvider,
            Provider<EventsRepository> eventsRepositoryProvider,
            Provider<StatTypeSource> statTypeSourceProvider,
            Provider<StaffSource> staffSourceProvider,
            Provider<TeamRostersUseCase> teamRostersUseCaseProvider,
            Provider<PlayerRostersUseCase> playerRostersUseCaseProvider,
            Provider<TeamEventsUseCase> teamEventsUseCaseProvider,
            Provider<PlayerStatsUseCase> playerStatsUseCaseProvider,
            Provider<SaveModelUseCase> saveModelUseCaseProvider,
            Provider<DeleteModelUseCase> deleteModelUseCaseProvider,
            Provider<DeleteStatUseCase> deleteStatUseCaseProvider,
            Provider<MatchStatsUseCase> matchStatsUseCaseProvider,
            Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider,
            Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider,
            Provider<MatchStatsUseCase2> matchStatsUseCase2Provider,
            Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider,
            Provider<TeamStatsUseCase> teamStatsUseCaseProvider,
            Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider
    ) {
        // Arguments pass straight through in parameter order; adding a collaborator means a new
        // parameter in both signatures at matching positions, a new field, and a new assignment in
        // injectMembers.
        return new FirestoreModuleInjector(
                teamRepositoryProvider, playerRepositoryProvider, staffRepositoryProvider, eventRepositoryProvider,
                groupSourceProvider, sponsorRepositoryProvider, rosterRepositoryProvider, eventsByDateUseCaseProvider,
                groupStandingsUseCaseProvider, matchStandingsUseCaseProvider, syncUseCaseProvider, statTypeRepositoryProvider,
                teamSourceProvider, playersRepositoryProvider, eventsRepositoryProvider, statTypeSourceProvider,
                staffSourceProvider, teamRostersUseCaseProvider, playerRostersUseCaseProvider, teamEventsUseCaseProvider,
                playerStatsUseCaseProvider, saveModelUseCaseProvider, deleteModelUseCaseProvider, deleteStatUseCaseProvider,
                matchStatsUseCaseProvider, compositeStatsUseCaseProvider, compositeStatsUseCase2Provider,
                matchStatsUseCase2Provider, playerStatsUseCase2Provider, teamStatsUseCaseProvider,
                teamCategoryStatTypeSourceProvider
        );
    }

    /**
     * Assigns every module field from its provider; for example, with a provider bound to a single
     * instance, two modules injected one after the other get the same teamRepository, while an
     * unbound-scope provider gives each module its own.
     */
    @Override
    public void injectMembers(FirestoreModule instance) {
        // A null module is rejected with this message before any provider's get() runs, so a
        // failed call creates no dependency.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Assignments follow the field declaration order, which is also the order
            // FirestoreModule.release() disposes them in; if a get() throws partway, earlier
            // fields keep their values and later ones stay unset, which release() would then hit
            // as a NullPointerException.
            instance.teamRepository = this.teamRepositoryProvider.get();
            instance.playerRepository = this.playerRepositoryProvider.get();
            instance.staffRepository = this.staffRepositoryProvider.get();
            instance.eventRepository = this.eventRepositoryProvider.get();
            instance.groupSource = this.groupSourceProvider.get();
            instance.sponsorRepository = this.sponsorRepositoryProvider.get();
            instance.rosterRepository = this.rosterRepositoryProvider.get();
            instance.eventsByDateUseCase = this.eventsByDateUseCaseProvider.get();
            instance.groupStandingsUseCase = this.groupStandingsUseCaseProvider.get();
            instance.matchStandingsUseCase = this.matchStandingsUseCaseProvider.get();
            instance.syncUseCase = this.syncUseCaseProvider.get();
            instance.statTypeRepository = this.statTypeRepositoryProvider.get();
            instance.teamSource = this.teamSourceProvider.get();
            instance.playersRepository = this.playersRepositoryProvider.get();
            instance.eventsRepository = this.eventsRepositoryProvider.get();
            instance.statTypeSource = this.statTypeSourceProvider.get();
            instance.staffSource = this.staffSourceProvider.get();
            instance.teamRostersUseCase = this.teamRostersUseCaseProvider.get();
            instance.playerRostersUseCase = this.playerRostersUseCaseProvider.get();
            // teamEventsUseCase is run by three FirestoreModule handlers, so with a
            // single-instance binding all three calls go through this one object.
            instance.teamEventsUseCase = this.teamEventsUseCaseProvider.get();
            instance.playerStatsUseCase = this.playerStatsUseCaseProvider.get();
            instance.saveModelUseCase = this.saveModelUseCaseProvider.get();
            instance.deleteModelUseCase = this.deleteModelUseCaseProvider.get();
            instance.deleteStatUseCase = this.deleteStatUseCaseProvider.get();
            instance.matchStatsUseCase = this.matchStatsUseCaseProvider.get();
            instance.compositeStatsUseCase = this.compositeStatsUseCaseProvider.get();
            instance.compositeStatsUseCase2 = this.compositeStatsUseCase2Provider.get();
            instance.matchStatsUseCase2 = this.matchStatsUseCase2Provider.get();
            instance.playerStatsUseCase2 = this.playerStatsUseCase2Provider.get();
            instance.teamStatsUseCase = this.teamStatsUseCaseProvider.get();
            instance.teamCategoryStatTypeSource = this.teamCategoryStatTypeSourceProvider.get();
        }
    }
}
