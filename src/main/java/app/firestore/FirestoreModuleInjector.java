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

/**
 * Fills each dependency field of FirestoreModule from its own Provider. It writes the fields
 * directly, so they must stay package-private and this class must stay in app.firestore.
 */
public final class FirestoreModuleInjector implements MembersInjector<FirestoreModule> {

    /**
     * There is one provider per module field, and each name is the module field name plus a
     * Provider suffix. Whether a provider yields a new or a shared instance depends on how its
     * binding is scoped.
     */
    private final Provider<TeamRepository> dispatcherProvider;
    private final Provider<PlayerRepository> mainQueueProvider;
    private final Provider<StaffRepository> lookupHandlerProvider;
    private final Provider<EventRepository> cacheHandlerProvider;
    private final Provider<GroupSource> syncHandlerProvider;
    private final Provider<SponsorRepository> writeHandlerProvider;
    private final Provider<RosterRepository> readHandlerProvider;
    private final Provider<EventsByDateUseCase> batchHandlerProvider;
    private final Provider<GroupStandingsUseCase> queryHandlerProvider;
    private final Provider<MatchStandingsUseCase> deleteHandlerProvider;
    private final Provider<SyncUseCase> listenHandlerProvider;
    private final Provider<StatTypeRepository> documentHandlerProvider;
    private final Provider<TeamSource> collectionHandlerProvider;
    private final Provider<PlayersRepository> transactionHandlerProvider;
    private final Provider<EventsRepository> indexHandlerProvider;
    private final Provider<StatTypeSource> authHandlerProvider;
    private final Provider<StaffSource> tokenHandlerProvider;
    private final Provider<TeamRostersUseCase> sessionHandlerProvider;
    private final Provider<PlayerRostersUseCase> configHandlerProvider;
    private final Provider<TeamEventsUseCase> statusHandlerProvider;
    private final Provider<PlayerStatsUseCase> errorHandlerProvider;
    private final Provider<SaveModelUseCase> firstHandlerProvider;
    private final Provider<DeleteModelUseCase> secondHandlerProvider;
    private final Provider<DeleteStatUseCase> thirdHandlerProvider;
    private final Provider<MatchStatsUseCase> fourthHandlerProvider;
    private final Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider;
    private final Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider;
    private final Provider<MatchStatsUseCase2> matchStatsUseCase2Provider;
    private final Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider;
    private final Provider<TeamStatsUseCase> teamStatsUseCaseProvider;
    private final Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider;

    /**
     * Parameters are positional and follow the field order of FirestoreModule. Each has a distinct
     * type, so a misordered argument fails to compile rather than wiring the wrong dependency.
     */
    public FirestoreModuleInjector(
            Provider<TeamRepository> dispatcherProvider,
            Provider<PlayerRepository> mainQueueProvider,
            Provider<StaffRepository> lookupHandlerProvider,
            Provider<EventRepository> cacheHandlerProvider,
            Provider<GroupSource> syncHandlerProvider,
            Provider<SponsorRepository> writeHandlerProvider,
            Provider<RosterRepository> readHandlerProvider,
            Provider<EventsByDateUseCase> batchHandlerProvider,
            Provider<GroupStandingsUseCase> queryHandlerProvider,
            Provider<MatchStandingsUseCase> deleteHandlerProvider,
            Provider<SyncUseCase> listenHandlerProvider,
            Provider<StatTypeRepository> documentHandlerProvider,
            Provider<TeamSource> collectionHandlerProvider,
            Provider<PlayersRepository> transactionHandlerProvider,
            Provider<EventsRepository> indexHandlerProvider,
            Provider<StatTypeSource> authHandlerProvider,
            Provider<StaffSource> tokenHandlerProvider,
            Provider<TeamRostersUseCase> sessionHandlerProvider,
            Provider<PlayerRostersUseCase> configHandlerProvider,
            Provider<TeamEventsUseCase> statusHandlerProvider,
            Provider<PlayerStatsUseCase> errorHandlerProvider,
            Provider<SaveModelUseCase> firstHandlerProvider,
            Provider<DeleteModelUseCase> secondHandlerProvider,
            Provider<DeleteStatUseCase> thirdHandlerProvider,
            Provider<MatchStatsUseCase> fourthHandlerProvider,
            Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider,
            Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider,
            Provider<MatchStatsUseCase2> matchStatsUseCase2Provider,
            Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider,
            Provider<TeamStatsUseCase> teamStatsUseCaseProvider,
            Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider
    ) {
        // Providers are only stored here. No get() runs until injectMembers, so building the
        // injector creates no use case.
        this.dispatcherProvider = dispatcherProvider;
        this.mainQueueProvider = mainQueueProvider;
        this.lookupHandlerProvider = lookupHandlerProvider;
        this.cacheHandlerProvider = cacheHandlerProvider;
        this.syncHandlerProvider = syncHandlerProvider;
        this.writeHandlerProvider = writeHandlerProvider;
        this.readHandlerProvider = readHandlerProvider;
        this.batchHandlerProvider = batchHandlerProvider;
        this.queryHandlerProvider = queryHandlerProvider;
        this.deleteHandlerProvider = deleteHandlerProvider;
        this.listenHandlerProvider = listenHandlerProvider;
        this.documentHandlerProvider = documentHandlerProvider;
        this.collectionHandlerProvider = collectionHandlerProvider;
        this.transactionHandlerProvider = transactionHandlerProvider;
        this.indexHandlerProvider = indexHandlerProvider;
        this.authHandlerProvider = authHandlerProvider;
        this.tokenHandlerProvider = tokenHandlerProvider;
        this.sessionHandlerProvider = sessionHandlerProvider;
        this.configHandlerProvider = configHandlerProvider;
        this.statusHandlerProvider = statusHandlerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.firstHandlerProvider = firstHandlerProvider;
        this.secondHandlerProvider = secondHandlerProvider;
        this.thirdHandlerProvider = thirdHandlerProvider;
        this.fourthHandlerProvider = fourthHandlerProvider;
        this.compositeStatsUseCaseProvider = compositeStatsUseCaseProvider;
        this.compositeStatsUseCase2Provider = compositeStatsUseCase2Provider;
        this.matchStatsUseCase2Provider = matchStatsUseCase2Provider;
        this.playerStatsUseCase2Provider = playerStatsUseCase2Provider;
        this.teamStatsUseCaseProvider = teamStatsUseCaseProvider;
        this.teamCategoryStatTypeSourceProvider = teamCategoryStatTypeSourceProvider;
    }

    /**
     * Static entry point with the same parameter list as the constructor, in the same order.
     * Adding a dependency needs a new module field, a provider field, a parameter here and in the
     * constructor, an assignment, and a line in injectMembers. The module's release() also needs
     * its own dispose call.
     */
    public static MembersInjector<FirestoreModule> create(
            Provider<TeamRepository> dispatcherProvider,
            Provider<PlayerRepository> mainQueueProvider,
            Provider<StaffRepository> lookupHandlerProvider,
            Provider<EventRepository> cacheHandlerProvider,
            Provider<GroupSource> syncHandlerProvider,
            Provider<SponsorRepository> writeHandlerProvider,
            Provider<RosterRepository> readHandlerProvider,
            Provider<EventsByDateUseCase> batchHandlerProvider,
            Provider<GroupStandingsUseCase> queryHandlerProvider,
            Provider<MatchStandingsUseCase> deleteHandlerProvider,
            Provider<SyncUseCase> listenHandlerProvider,
            Provider<StatTypeRepository> documentHandlerProvider,
            Provider<TeamSource> collectionHandlerProvider,
            Provider<PlayersRepository> transactionHandlerProvider,
            Provider<EventsRepository> indexHandlerProvider,
            Provider<StatTypeSource> authHandlerProvider,
            Provider<StaffSource> tokenHandlerProvider,
            Provider<TeamRostersUseCase> sessionHandlerProvider,
            Provider<PlayerRostersUseCase> configHandlerProvider,
            Provider<TeamEventsUseCase> statusHandlerProvider,
            Provider<PlayerStatsUseCase> errorHandlerProvider,
            Provider<SaveModelUseCase> firstHandlerProvider,
            Provider<DeleteModelUseCase> secondHandlerProvider,
            Provider<DeleteStatUseCase> thirdHandlerProvider,
            Provider<MatchStatsUseCase> fourthHandlerProvider,
            Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider,
            Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider,
            Provider<MatchStatsUseCase2> matchStatsUseCase2Provider,
            Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider,
            Provider<TeamStatsUseCase> teamStatsUseCaseProvider,
            Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider
    ) {
        // Returns the injector typed as MembersInjector, so callers see only injectMembers.
        return new FirestoreModuleInjector(
                dispatcherProvider, mainQueueProvider, lookupHandlerProvider, cacheHandlerProvider,
                syncHandlerProvider, writeHandlerProvider, readHandlerProvider, batchHandlerProvider,
                queryHandlerProvider, deleteHandlerProvider, listenHandlerProvider, documentHandlerProvider,
                collectionHandlerProvider, transactionHandlerProvider, indexHandlerProvider, authHandlerProvider,
                tokenHandlerProvider, sessionHandlerProvider, configHandlerProvider, statusHandlerProvider,
                errorHandlerProvider, firstHandlerProvider, secondHandlerProvider, thirdHandlerProvider,
                fourthHandlerProvider, compositeStatsUseCaseProvider, compositeStatsUseCase2Provider,
                matchStatsUseCase2Provider, playerStatsUseCase2Provider, teamStatsUseCaseProvider,
                teamCategoryStatTypeSourceProvider
        );
    }

    /**
     * Assigns all thirty-one fields in one pass, and each provider's get() runs once per call.
     */
    @Override
    public void injectMembers(FirestoreModule instance) {
        // A null module fails at once with NullPointerException and this message, before any
        // provider is touched, so no use case is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are set in declaration order. If a get() throws, the fields after it stay
            // null, and release() on that module then stops with NullPointerException at the first
            // unset field.
            instance.dispatcher = this.dispatcherProvider.get();
            instance.mainQueue = this.mainQueueProvider.get();
            instance.lookupHandler = this.lookupHandlerProvider.get();
            instance.cacheHandler = this.cacheHandlerProvider.get();
            instance.syncHandler = this.syncHandlerProvider.get();
            instance.writeHandler = this.writeHandlerProvider.get();
            instance.readHandler = this.readHandlerProvider.get();
            instance.batchHandler = this.batchHandlerProvider.get();
            instance.queryHandler = this.queryHandlerProvider.get();
            instance.deleteHandler = this.deleteHandlerProvider.get();
            instance.listenHandler = this.listenHandlerProvider.get();
            instance.documentHandler = this.documentHandlerProvider.get();
            instance.collectionHandler = this.collectionHandlerProvider.get();
            instance.transactionHandler = this.transactionHandlerProvider.get();
            instance.indexHandler = this.indexHandlerProvider.get();
            instance.authHandler = this.authHandlerProvider.get();
            instance.tokenHandler = this.tokenHandlerProvider.get();
            instance.sessionHandler = this.sessionHandlerProvider.get();
            instance.configHandler = this.configHandlerProvider.get();
            // This single instance serves three request types in FirestoreModule:
            // TeamEventsRequest, NamedRequest and TokenRequest.
            instance.statusHandler = this.statusHandlerProvider.get();
            instance.errorHandler = this.errorHandlerProvider.get();
            instance.firstHandler = this.firstHandlerProvider.get();
            instance.secondHandler = this.secondHandlerProvider.get();
            instance.thirdHandler = this.thirdHandlerProvider.get();
            instance.fourthHandler = this.fourthHandlerProvider.get();
            instance.compositeStatsUseCase = this.compositeStatsUseCaseProvider.get();
            instance.compositeStatsUseCase2 = this.compositeStatsUseCase2Provider.get();
            instance.matchStatsUseCase2 = this.matchStatsUseCase2Provider.get();
            instance.playerStatsUseCase2 = this.playerStatsUseCase2Provider.get();
            instance.teamStatsUseCase = this.teamStatsUseCaseProvider.get();
            // The last provider backs the TitledRequest lookup in FirestoreModule.
            instance.teamCategoryStatTypeSource = this.teamCategoryStatTypeSourceProvider.get();
        }
    }
}
