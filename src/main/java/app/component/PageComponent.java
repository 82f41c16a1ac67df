/*
 * Builds the object graph of repositories, sources and use cases that AppComponent produces, and
 * injects it into a FirestoreModule. build() ensures an AppComponent exists. The constructor then
 * runs initialize, which wraps one factory per type, all bound to that single AppComponent, in
 * DoubleCheck. It passes all thirty-one wrapped providers to FirestoreModuleInjector. inject
 * delegates to that injector, so every FirestoreModule injected through one PageComponent shares
 * one lazily built instance of each dependency.
 */
package app.component;

import app.data2.CompositeStatsUseCase;
import app.data2.DeleteStatUseCase;
import app.data2.EventRepository;
import app.data2.EventsByDateUseCase;
import app.data2.EventsRepository;
import app.data2.GroupSource;
import app.data2.GroupStandingsUseCase;
import app.data2.MatchStandingsUseCase;
import app.data2.MatchStatsUseCase;
import app.data2.MatchStatsUseCase2;
import app.data2.CompositeStatsUseCase2;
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
import app.data2.TeamCategoryStatTypeSource;
import app.data2.TeamRepository;
import app.data2.TeamRostersUseCase;
import app.data2.TeamSource;
import app.data2.TeamStatsUseCase;
import app.data2.TeamEventsUseCase;
import app.data2.SyncUseCase;
import app.firestore.usecase.DeleteModelUseCase;
import app.firestore.usecase.SaveModelUseCase;
import app.di.provider.AppComponent;
import app.di.provider.ProvideCompositeStatsUseCase2Factory;
import app.di.provider.ProvideCompositeStatsUseCaseFactory;
import app.di.provider.ProvideDeleteModelUseCaseFactory;
import app.di.provider.DeleteStatUseCaseProvider;
import app.di.provider.ProvideEventRepositoryFactory;
import app.di.provider.ProvideEventsByDateUseCaseFactory;
import app.di.provider.ProvideEventsRepositoryFactory;
import app.di.provider.ProvideGroupSourceFactory;
import app.di.provider.GroupStandingsUseCaseProvider;
import app.di.provider.MatchStandingsUseCaseProvider;
import app.di.provider.ProvideMatchStatsUseCase2Factory;
import app.di.provider.MatchStatsUseCaseProvider;
import app.di.provider.ProvidePlayerRepositoryFactory;
import app.di.provider.PlayerRostersUseCaseProvider;
import app.di.provider.ProvidePlayerStatsUseCase2Factory;
import app.di.provider.ProvidePlayerStatsUseCaseFactory;
import app.di.provider.ProvidePlayersRepositoryFactory;
import app.di.provider.RosterRepositoryProvider;
import app.di.provider.ProvideSaveModelUseCaseFactory;
import app.di.provider.SponsorRepositoryProvider;
import app.di.provider.StaffRepositoryProvider;
import app.di.provider.ProvideStaffSourceFactory;
import app.di.provider.StatTypeRepositoryProvider;
import app.di.provider.ProvideStatTypeSourceFactory;
import app.di.provider.ProvideSyncUseCaseFactory;
import app.di.provider.ProvideTeamCategoryStatTypeSourceFactory;
import app.di.provider.ProvideTeamEventsUseCaseFactory;
import app.di.provider.TeamRepositoryProvider;
import app.di.provider.TeamRostersUseCaseProvider;
import app.di.provider.ProvideTeamSourceFactory;
import app.di.provider.ProvideTeamStatsUseCaseFactory;
import app.firestore.FirestoreModule;
import app.firestore.FirestoreModuleInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PageComponent implements PageListener {
  // Every Provider field holds a DoubleCheck wrapper around a factory bound to the one
  // AppComponent; its first get() calls the matching provide method and later calls return that
  // same object.
  private Provider<TeamRepository> teamRepositoryProvider;

  // PlayerRepository here and PlayersRepository further down are different types with separate
  // providers, so the two must not be confused when editing the injector arguments.
  private Provider<PlayerRepository> playerRepositoryProvider;

  private Provider<StaffRepository> staffRepositoryProvider;

  // EventRepository and EventsRepository below are likewise distinct types, each with its own
  // provider.
  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<GroupSource> groupSourceProvider;

  private Provider<SponsorRepository> sponsorRepositoryProvider;

  private Provider<RosterRepository> rosterRepositoryProvider;

  private Provider<EventsByDateUseCase> eventsByDateUseCaseProvider;

  private Provider<GroupStandingsUseCase> groupStandingsUseCaseProvider;

  private Provider<MatchStandingsUseCase> matchStandingsUseCaseProvider;

  private Provider<SyncUseCase> syncUseCaseProvider;

  private Provider<StatTypeRepository> statTypeRepositoryProvider;

  // TeamSource is a separate type from TeamRepository above, though both are built from the same
  // AppComponent.
  private Provider<TeamSource> teamSourceProvider;

  private Provider<PlayersRepository> playersRepositoryProvider;

  private Provider<EventsRepository> eventsRepositoryProvider;

  private Provider<StatTypeSource> statTypeSourceProvider;

  private Provider<StaffSource> staffSourceProvider;

  private Provider<TeamRostersUseCase> teamRostersUseCaseProvider;

  private Provider<PlayerRostersUseCase> playerRostersUseCaseProvider;

  private Provider<TeamEventsUseCase> teamEventsUseCaseProvider;

  private Provider<PlayerStatsUseCase> playerStatsUseCaseProvider;

  private Provider<SaveModelUseCase> saveModelUseCaseProvider;

  private Provider<DeleteModelUseCase> deleteModelUseCaseProvider;

  private Provider<DeleteStatUseCase> deleteStatUseCaseProvider;

  // MatchStatsUseCase and MatchStatsUseCase2, and the CompositeStats and PlayerStats pairs below,
  // are distinct types; each gets its own memoized instance.
  private Provider<MatchStatsUseCase> matchStatsUseCaseProvider;

  private Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider;

  private Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider;

  private Provider<MatchStatsUseCase2> matchStatsUseCase2Provider;

  private Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider;

  private Provider<TeamStatsUseCase> teamStatsUseCaseProvider;

  private Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider;

  // Assigned last in initialize from all thirty-one providers; inject delegates every call to it.
  private MembersInjector<FirestoreModule> pageInjector;

  // Private, so a component comes only from Builder.build(), which guarantees the AppComponent is
  // set before initialize reads it.
  private PageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build(): a component over a freshly created AppComponent.
  public static PageListener create() {
    return new Builder().build();
  }

  // The factory lines each read only builder.component, so their relative order does not matter.
  // The injector line must stay last: Java passes the current field values, and any provider not
  // yet assigned would reach FirestoreModuleInjector as null.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Whether a factory is named XProvider or ProvideXFactory, each receives the same
    // builder.component, so every object in this graph comes from one AppComponent instance.
    this.teamRepositoryProvider = DoubleCheck.provider(TeamRepositoryProvider.create(builder.component));
    this.playerRepositoryProvider = DoubleCheck.provider(ProvidePlayerRepositoryFactory.create(builder.component));
    this.staffRepositoryProvider = DoubleCheck.provider(StaffRepositoryProvider.create(builder.component));
    this.eventRepositoryProvider = DoubleCheck.provider(ProvideEventRepositoryFactory.create(builder.component));
    this.groupSourceProvider = DoubleCheck.provider(ProvideGroupSourceFactory.create(builder.component));
    this.sponsorRepositoryProvider = DoubleCheck.provider(SponsorRepositoryProvider.create(builder.component));
    this.rosterRepositoryProvider = DoubleCheck.provider(RosterRepositoryProvider.create(builder.component));
    this.eventsByDateUseCaseProvider = DoubleCheck.provider(ProvideEventsByDateUseCaseFactory.create(builder.component));
    // The two standings use cases are the only ones whose AppComponent methods take no
    // FirebaseFirestore; every other object here is built with getInstance().
    this.groupStandingsUseCaseProvider = DoubleCheck.provider(GroupStandingsUseCaseProvider.create(builder.component));
    this.matchStandingsUseCaseProvider = DoubleCheck.provider(MatchStandingsUseCaseProvider.create(builder.component));
    this.syncUseCaseProvider = DoubleCheck.provider(ProvideSyncUseCaseFactory.create(builder.component));
    this.statTypeRepositoryProvider = DoubleCheck.provider(StatTypeRepositoryProvider.create(builder.component));
    this.teamSourceProvider = DoubleCheck.provider(ProvideTeamSourceFactory.create(builder.component));
    this.playersRepositoryProvider = DoubleCheck.provider(ProvidePlayersRepositoryFactory.create(builder.component));
    this.eventsRepositoryProvider = DoubleCheck.provider(ProvideEventsRepositoryFactory.create(builder.component));
    this.statTypeSourceProvider = DoubleCheck.provider(ProvideStatTypeSourceFactory.create(builder.component));
    this.staffSourceProvider = DoubleCheck.provider(ProvideStaffSourceFactory.create(builder.component));
    this.teamRostersUseCaseProvider = DoubleCheck.provider(TeamRostersUseCaseProvider.create(builder.component));
    this.playerRostersUseCaseProvider = DoubleCheck.provider(PlayerRostersUseCaseProvider.create(builder.component));
    this.teamEventsUseCaseProvider = DoubleCheck.provider(ProvideTeamEventsUseCaseFactory.create(builder.component));
    this.playerStatsUseCaseProvider = DoubleCheck.provider(ProvidePlayerStatsUseCaseFactory.create(builder.component));
    this.saveModelUseCaseProvider = DoubleCheck.provider(ProvideSaveModelUseCaseFactory.create(builder.component));
    this.deleteModelUseCaseProvider = DoubleCheck.provider(ProvideDeleteModelUseCaseFactory.create(builder.component));
    // Shown factories such as DeleteStatUseCaseProvider pass the component's result through
    // checkNotNull. A provide method that returns null therefore throws NullPointerException at
    // the first get() instead of storing null.
    this.deleteStatUseCaseProvider = DoubleCheck.provider(DeleteStatUseCaseProvider.create(builder.component));
    this.matchStatsUseCaseProvider = DoubleCheck.provider(MatchStatsUseCaseProvider.create(builder.component));
    this.compositeStatsUseCaseProvider = DoubleCheck.provider(ProvideCompositeStatsUseCaseFactory.create(builder.component));
    this.compositeStatsUseCase2Provider = DoubleCheck.provider(ProvideCompositeStatsUseCase2Factory.create(builder.component));
    this.matchStatsUseCase2Provider = DoubleCheck.provider(ProvideMatchStatsUseCase2Factory.create(builder.component));
    this.playerStatsUseCase2Provider = DoubleCheck.provider(ProvidePlayerStatsUseCase2Factory.create(builder.component));
    this.teamStatsUseCaseProvider = DoubleCheck.provider(ProvideTeamStatsUseCaseFactory.create(builder.component));
    this.teamCategoryStatTypeSourceProvider = DoubleCheck.provider(ProvideTeamCategoryStatTypeSourceFactory.create(builder.component));
    // Arguments follow field-declaration order. Adding a dependency means adding a field, a
    // factory line above, and an argument here in the position create expects.
    this.pageInjector = FirestoreModuleInjector.create(teamRepositoryProvider, playerRepositoryProvider, staffRepositoryProvider, eventRepositoryProvider, groupSourceProvider, sponsorRepositoryProvider, rosterRepositoryProvider, eventsByDateUseCaseProvider, groupStandingsUseCaseProvider, matchStandingsUseCaseProvider, syncUseCaseProvider, statTypeRepositoryProvider, teamSourceProvider, playersRepositoryProvider, eventsRepositoryProvider, statTypeSourceProvider, staffSourceProvider, teamRostersUseCaseProvider, playerRostersUseCaseProvider, teamEventsUseCaseProvider, playerStatsUseCaseProvider, saveModelUseCaseProvider, deleteModelUseCaseProvider, deleteStatUseCaseProvider, matchStatsUseCaseProvider, compositeStatsUseCaseProvider, compositeStatsUseCase2Provider, matchStatsUseCase2Provider, playerStatsUseCase2Provider, teamStatsUseCaseProvider, teamCategoryStatTypeSourceProvider);
  }

  @Override
  public void inject(FirestoreModule pageListener) {
    pageInjector.injectMembers(pageListener);
  }

  // Carries the AppComponent into initialize; component stays null until build() assigns it.
  public static final class Builder {
    private AppComponent component;

    private Builder() {
    }

    public PageListener build() {
      // Only build() assigns component in this Builder, so a new AppComponent is created here and
      // the factories never receive null.
      if (component == null) {
        this.component = new AppComponent();
      }
      return new PageComponent(this);
    }
  }
}
