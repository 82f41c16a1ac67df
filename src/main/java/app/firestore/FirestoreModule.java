/*
 * Bridges bus request events to data-layer repositories, sources and use cases. Each @Produce
 * onConsume handler receives one event, wraps it in a new observer bound to this module and that
 * event, and executes an injected collaborator with a bundle built from the event's flag, payload,
 * name or other fields. Handlers return nothing, so results reach callers only through those
 * observers. The 31 collaborator fields are filled by injection during construction, and release()
 * disposes every one of them after the base release.
 */
package app.firestore;

import app.core.module.BaseModule;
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
import app.di.component.ComponentHolder;
import app.event.ActionEvent;
import app.event.ActiveEvent;
import app.event.CaptionEvent;
import app.event.ChangedEvent;
import app.event.DescriptionEvent;
import app.event.EnabledEvent;
import app.event.EnabledToggleEvent;
import app.event.FirestoreResultEvent;
import app.event.FlagBaseEvent;
import app.event.FlagRequest;
import app.event.FlaggedEvent;
import app.event.GenericValueEvent;
import app.event.MessageEvent;
import app.event.NamedRequest;
import app.event.NoteEvent;
import app.event.PendingEvent;
import app.event.PlayerStatsEvent;
import app.event.ReadyEvent;
import app.event.ReplyTextEvent;
import app.event.LabelTextEvent;
import app.event.NameTextEvent;
import app.event.StringRequest;
import app.event.StringValueEvent;
import app.event.TeamEventsRequest;
import app.event.TitledEvent;
import app.event.TitledRequest;
import app.event.ToggleEvent;
import app.event.TokenRequest;
import app.event.VisibleEvent;
import app.event.base.GenericEvent;
import app.event.base.ValueEvent;
import app.firestore.usecase.DeleteModelUseCase;
import app.firestore.usecase.GetByFieldUseCase;
import app.firestore.usecase.GetByFieldsUseCase;
import app.firestore.usecase.GetCollectionUseCase;
import app.firestore.usecase.GetDocumentUseCase;
import app.firestore.usecase.SaveModelUseCase;
import app.model.GameStat;
import app.util.CollectionUtils;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.events.tag.TagFactory;
import com.pelvaren.core.events.tag.TagHolder;

public class FirestoreModule extends BaseModule {

    /**
     * Each collaborator is package-private and non-final so FirestoreModuleInjector, in the same
     * package, can assign it; each stays null until the constructor's injection has run.
     */
    TeamRepository teamRepository;
    PlayerRepository playerRepository;
    StaffRepository staffRepository;
    EventRepository eventRepository;
    GroupSource groupSource;
    SponsorRepository sponsorRepository;
    RosterRepository rosterRepository;
    EventsByDateUseCase eventsByDateUseCase;
    GroupStandingsUseCase groupStandingsUseCase;
    MatchStandingsUseCase matchStandingsUseCase;
    SyncUseCase syncUseCase;
    StatTypeRepository statTypeRepository;
    TeamSource teamSource;
    PlayersRepository playersRepository;
    EventsRepository eventsRepository;
    StatTypeSource statTypeSource;
    StaffSource staffSource;
    TeamRostersUseCase teamRostersUseCase;
    PlayerRostersUseCase playerRostersUseCase;
    TeamEventsUseCase teamEventsUseCase;
    PlayerStatsUseCase playerStatsUseCase;
    SaveModelUseCase saveModelUseCase;
    DeleteModelUseCase deleteModelUseCase;
    DeleteStatUseCase deleteStatUseCase;
    MatchStatsUseCase matchStatsUseCase;
    CompositeStatsUseCase compositeStatsUseCase;
    CompositeStatsUseCase2 compositeStatsUseCase2;
    MatchStatsUseCase2 matchStatsUseCase2;
    PlayerStatsUseCase2 playerStatsUseCase2;
    TeamStatsUseCase teamStatsUseCase;
    TeamCategoryStatTypeSource teamCategoryStatTypeSource;

    public FirestoreModule() {
        // Injection happens during construction, so every field is set before any handler or
        // release() can touch it.
        ComponentHolder.getComponent().inject(this);
    }

    /**
     * Nothing is set up here; all collaborators arrive through the constructor's injection.
     */
    @Override
    protected void init() {}

    @Override
    public void release() {
        // The base release runs first, then each collaborator is disposed in field order; a null
        // field throws NullPointerException and skips every dispose after it, so release relies on
        // a completed injection.
        super.release();
        teamRepository.dispose();
        playerRepository.dispose();
        staffRepository.dispose();
        eventRepository.dispose();
        groupSource.dispose();
        sponsorRepository.dispose();
        rosterRepository.dispose();
        eventsByDateUseCase.dispose();
        groupStandingsUseCase.dispose();
        matchStandingsUseCase.dispose();
        syncUseCase.dispose();
        statTypeRepository.dispose();
        teamSource.dispose();
        playersRepository.dispose();
        eventsRepository.dispose();
        statTypeSource.dispose();
        staffSource.dispose();
        teamRostersUseCase.dispose();
        playerRostersUseCase.dispose();
        teamEventsUseCase.dispose();
        playerStatsUseCase.dispose();
        saveModelUseCase.dispose();
        deleteModelUseCase.dispose();
        deleteStatUseCase.dispose();
        matchStatsUseCase.dispose();
        compositeStatsUseCase.dispose();
        compositeStatsUseCase2.dispose();
        matchStatsUseCase2.dispose();
        playerStatsUseCase2.dispose();
        teamStatsUseCase.dispose();
        teamCategoryStatTypeSource.dispose();
    }

    /**
     * Collection reads like this one build their bundle only from the event's flag; the event
     * itself goes only to the observer.
     */
    @Produce
    public void onConsume(ActionEvent event) {
        // The teamRepository instance is shared by the ActionEvent, FlaggedEvent and StatusEvent
        // handlers. Each call gets its own observer, bound to its own event.
        teamRepository.execute(new ListResultObserver(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    /**
     * Posts an error result tagged with the given request.
     */
    final void postError(TagHolder source) {
        // The tag is attached before posting so the error result carries the identity of the
        // request that caused it; no exception detail travels with it.
        TagFactory create = TagFactory.create(FirestoreResultEvent.class);
        TagFactory.attach(source, create);
        EventBus.post(create);
    }

    @Produce
    public void onConsume(VisibleEvent event) {
        // playerRepository also serves StringEvent below, with the same collection bundle built from the
        // flag.
        playerRepository.execute(new ReviewSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(ChangedEvent event) {
        // Same collection-read pattern, here against staffRepository with a CouponSubscriber.
        staffRepository.execute(new CouponSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(FlagBaseEvent event) {
        eventRepository.execute(new InvoiceSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(ToggleEvent event) {
        // groupSource takes the same GetCollectionUseCase bundle as the repositories, so it is
        // driven by the flag alone.
        groupSource.execute(new TaxSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(EnabledToggleEvent event) {
        sponsorRepository.execute(new CheckoutSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(ReadyEvent event) {
        rosterRepository.execute(new ReceiptSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(ActiveEvent event) {
        // This read uses EventsByDateUseCase's own createBundle rather than GetCollectionUseCase,
        // still fed only by the flag.
        eventsByDateUseCase.execute(new NotificationSubscriber(this, event), EventsByDateUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(FlaggedEvent event) {
        teamRepository.execute(new SessionSubscriber(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(EnabledEvent event) {
        // EnabledEvent drives syncUseCase with a SyncUseCase bundle built from the flag.
        syncUseCase.execute(new DeleteResultObserver(this, event), SyncUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(PendingEvent event) {
        // statTypeRepository is also run by the TitledEvent handler, which passes a fixed flag
        // instead of the event's.
        statTypeRepository.execute(new ListMergeObserver(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(ReplyTextEvent event) {
        // Document reads pass the payload together with the flag to
        // GetDocumentUseCase.createBundle; the ReplyTextEvent, StringValueEvent, NoteEvent and
        // FlagRequest handlers all follow this shape, each against a different source.
        teamSource.execute(new ItemResultObserver(this, event),
                GetDocumentUseCase.createBundle(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(StringValueEvent event) {
        playersRepository.execute(new ProfileResultObserver(this, event),
                GetDocumentUseCase.createBundle(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(NoteEvent event) {
        eventsRepository.execute(new FeedResultObserver(this, event),
                GetDocumentUseCase.createBundle(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(FlagRequest event) {
        statTypeSource.execute(new SearchResultObserver(this, event),
                GetDocumentUseCase.createBundle(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(StringRequest event) {
        // A single-field lookup: the bundle is keyed by the request's name plus its flag, run on
        // staffSource.
        staffSource.execute(new ReplyObserver(this, event),
                GetByFieldUseCase.createBundle(event.getName(), event.getFlag()));
    }

    @Produce
    public void onConsume(NameTextEvent event) {
        // Second handler on playerRepository after VisibleEvent; the two differ only in the
        // observer that receives the result.
        playerRepository.execute(new SortObserver(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(LabelTextEvent event) {
        // teamRepository is run by three handlers here, ActionEvent, FlaggedEvent and
        // LabelTextEvent, each with a different observer.
        teamRepository.execute(new BatchObserver(this, event), GetCollectionUseCase.createBundle(event.getFlag()));
    }

    @Produce
    public void onConsume(TeamEventsRequest event) {
        // teamEventsUseCase is shared with NamedRequest and TokenRequest, and all three build
        // TeamEventsUseCase arguments.
        teamEventsUseCase.execute(new TeamEventsRequestObserver(this, event),
                TeamEventsUseCase.buildArguments(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(PlayerStatsEvent event) {
        PlayerStatsUseCase useCase = playerStatsUseCase;
        new PlayerStatsObserver(this, event);
        event.getPayload();
        // Always ends in a NullPointerException.
        throw null;
    }

    @Produce
    public void onConsume(ValueEvent event) {
        // Saving takes only the payload; unlike the reads, no flag goes into the bundle.
        saveModelUseCase.execute(new AlbumObserver(this, event), SaveModelUseCase.createBundle(event.getPayload()));
    }

    @Produce
    public void onConsume(GenericEvent event) {
        // Deletion likewise builds its bundle from the payload alone.
        deleteModelUseCase.execute(new PhotoObserver(this, event), DeleteModelUseCase.createBundle(event.getPayload()));
    }

    @Produce
    public void onConsume(final GenericValueEvent event) {
        // The payload must be a GameStat: another type throws ClassCastException here, and a null
        // payload passes the cast but throws NullPointerException on the getter calls below.
        final GameStat service = (GameStat) event.getPayload();
        // Arguments go in the order event id, stat id, flag, and the same GameStat object is
        // handed to the observer as well.
        compositeStatsUseCase2.execute(new VoteLoadObserver(this, event, service),
                CompositeStatsUseCase2.buildArguments(service.getEvent_id(), service.getId(), event.getFlag()));
    }

    @Produce
    public void onConsume(TitledEvent event) {
        // The flag is fixed to true here, whatever the event carries. statTypeRepository also serves
        // PendingEvent, which passes its own flag.
        statTypeRepository.execute(new CommentLoadObserver(this, event), GetCollectionUseCase.createBundle(true));
    }

    @Produce
    public void onConsume(MessageEvent event) {
        // compositeStatsUseCase takes its arguments from buildArgs with payload and flag, a
        // different builder from the buildArguments used with compositeStatsUseCase2.
        compositeStatsUseCase.execute(new UserObserver(this, event),
                CompositeStatsUseCase.buildArgs(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(DescriptionEvent event) {
        CompositeStatsUseCase2 useCase = compositeStatsUseCase2;
        new UserLoadObserver(this, event);
        event.getPayload();
        event.getDescription();
        // Always ends in a NullPointerException.
        throw null;
    }

    @Produce
    public void onConsume(CaptionEvent event) {
        // matchStatsUseCase2 runs on payload and flag, with ProfileSubscriber receiving the
        // result.
        matchStatsUseCase2.execute(new ProfileSubscriber(this, event),
                MatchStatsUseCase2.buildArguments(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(final NamedRequest event) {
        // The name and description are packed into a two-element list in that order, where
        // TeamEventsRequest and TokenRequest pass their payload to the same argument builder.
        teamEventsUseCase.execute(new CartSubscriber(this, event),
                TeamEventsUseCase.buildArguments(
                        CollectionUtils.asList(new String[]{event.getName(), event.getDescription()}),
                        event.getFlag()));
    }

    @Produce
    public void onConsume(TokenRequest event) {
        // Same use case and argument shape as TeamEventsRequest; only the observer differs, so
        // results are routed by which handler started the call.
        teamEventsUseCase.execute(new WishlistSubscriber(this, event),
                TeamEventsUseCase.buildArguments(event.getPayload(), event.getFlag()));
    }

    @Produce
    public void onConsume(TitledRequest event) {
        // Title then summary form the field list for GetByFieldsUseCase, run on
        // teamCategoryStatTypeSource with the request's flag.
        teamCategoryStatTypeSource.execute(new ShippingSubscriber(this, event),
                GetByFieldsUseCase.createBundle(
                        CollectionUtils.asList(new String[]{event.getTitle(), event.getSummary()}),
                        event.getFlag()));
    }
}
