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
import com.example.app.di.provider.CompositeStatsUseCase2Provider;
import com.example.app.di.provider.CompositeStatsUseCaseProvider;
import com.example.app.di.provider.DeleteModelUseCaseProvider;
import app.di.provider.DeleteStatUseCaseProvider;
import com.example.app.di.provider.EventRepositoryProvider;
import com.example.app.di.provider.EventsByDateUseCaseProvider;
import com.example.app.di.provider.EventsRepositoryProvider;
import com.example.app.di.provider.GroupSourceProvider;
import app.di.provider.GroupStandingsUseCaseProvider;
import app.di.provider.MatchStandingsUseCaseProvider;
import com.example.app.di.provider.MatchStatsUseCase2Provider;
import app.di.provider.MatchStatsUseCaseProvider;
import com.example.app.di.provider.PlayerRepositoryProvider;
import app.di.provider.PlayerRostersUseCaseProvider;
import com.example.app.di.provider.PlayerStatsUseCase2Provider;
import com.example.app.di.provider.PlayerStatsUseCaseProvider;
import com.example.app.di.provider.PlayersRepositoryProvider;
import app.di.provider.RosterRepositoryProvider;
import com.example.app.di.provider.SaveModelUseCaseProvider;
import app.di.provider.SponsorRepositoryProvider;
import app.di.provider.StaffRepositoryProvider;
import com.example.app.di.provider.StaffSourceProvider;
import app.di.provider.StatTypeRepositoryProvider;
import com.example.app.di.provider.StatTypeSourceProvider;
import com.example.app.di.provider.SyncUseCaseProvider;
import com.example.app.di.provider.TeamCategoryStatTypeSourceProvider;
import com.example.app.di.provider.TeamEventsUseCaseProvider;
import app.di.provider.TeamRepositoryProvider;
import app.di.provider.TeamRostersUseCaseProvider;
import com.example.app.di.provider.TeamSourceProvider;
import com.example.app.di.provider.TeamStatsUseCaseProvider;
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
  private Provider<TeamRepository> teamRepositoryProvider;

  private Provider<PlayerRepository> playerRepositoryProvider;

  private Provider<StaffRepository> staffRepositoryProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<GroupSource> groupSourceProvider;

  private Provider<SponsorRepository> sponsorRepositoryProvider;

  private Provider<RosterRepository> rosterRepositoryProvider;

  private Provider<EventsByDateUseCase> eventsByDateUseCaseProvider;

  private Provider<GroupStandingsUseCase> groupStandingsUseCaseProvider;

  private Provider<MatchStandingsUseCase> matchStandingsUseCaseProvider;

  private Provider<SyncUseCase> syncUseCaseProvider;

  private Provider<StatTypeRepository> statTypeRepositoryProvider;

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

  private Provider<MatchStatsUseCase> matchStatsUseCaseProvider;

  private Provider<CompositeStatsUseCase> compositeStatsUseCaseProvider;

  private Provider<CompositeStatsUseCase2> compositeStatsUseCase2Provider;

  private Provider<MatchStatsUseCase2> matchStatsUseCase2Provider;

  private Provider<PlayerStatsUseCase2> playerStatsUseCase2Provider;

  private Provider<TeamStatsUseCase> teamStatsUseCaseProvider;

  private Provider<TeamCategoryStatTypeSource> teamCategoryStatTypeSourceProvider;

  // Holds the provider fields as they were when initialize ran; reassigning a provider field later
  // does not reach this injector.
  private MembersInjector<FirestoreModule> pageInjector;

  private PageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build(). Every call yields a new component with a new AppComponent and empty
  // caches, so repeated calls do not reuse earlier instances.
  public static PageListener create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The AppComponent provide method does not run here. It runs on the first get() through this
    // DoubleCheck wrapper, and the result is cached for the component's lifetime.
    this.teamRepositoryProvider = DoubleCheck.provider(TeamRepositoryProvider.create(builder.component));
    this.playerRepositoryProvider = DoubleCheck.provider(PlayerRepositoryProvider.create(builder.component));
    this.staffRepositoryProvider = DoubleCheck.provider(StaffRepositoryProvider.create(builder.component));
    this.eventRepositoryProvider = DoubleCheck.provider(EventRepositoryProvider.create(builder.component));
    this.groupSourceProvider = DoubleCheck.provider(GroupSourceProvider.create(builder.component));
    this.sponsorRepositoryProvider = DoubleCheck.provider(SponsorRepositoryProvider.create(builder.component));
    this.rosterRepositoryProvider = DoubleCheck.provider(RosterRepositoryProvider.create(builder.component));
    this.eventsByDateUseCaseProvider = DoubleCheck.provider(EventsByDateUseCaseProvider.create(builder.component));
    this.groupStandingsUseCaseProvider = DoubleCheck.provider(GroupStandingsUseCaseProvider.create(builder.component));
    // MatchStandingsUseCase and GroupStandingsUseCase are cached like the rest even though their
    // provide methods take no Firestore instance.
    this.matchStandingsUseCaseProvider = DoubleCheck.provider(MatchStandingsUseCaseProvider.create(builder.component));
    this.syncUseCaseProvider = DoubleCheck.provider(SyncUseCaseProvider.create(builder.component));
    this.statTypeRepositoryProvider = DoubleCheck.provider(StatTypeRepositoryProvider.create(builder.component));
    this.teamSourceProvider = DoubleCheck.provider(TeamSourceProvider.create(builder.component));
    this.playersRepositoryProvider = DoubleCheck.provider(PlayersRepositoryProvider.create(builder.component));
    this.eventsRepositoryProvider = DoubleCheck.provider(EventsRepositoryProvider.create(builder.component));
    this.statTypeSourceProvider = DoubleCheck.provider(StatTypeSourceProvider.create(builder.component));
    this.staffSourceProvider = DoubleCheck.provider(StaffSourceProvider.create(builder.component));
    this.teamRostersUseCaseProvider = DoubleCheck.provider(TeamRostersUseCaseProvider.create(builder.component));
    this.playerRostersUseCaseProvider = DoubleCheck.provider(PlayerRostersUseCaseProvider.create(builder.component));
    this.teamEventsUseCaseProvider = DoubleCheck.provider(TeamEventsUseCaseProvider.create(builder.component));
    this.playerStatsUseCaseProvider = DoubleCheck.provider(PlayerStatsUseCaseProvider.create(builder.component));
    // SaveModelUseCase and DeleteModelUseCase come from app.firestore.usecase rather than
    // app.data2, but they are wired the same way.
    this.saveModelUseCaseProvider = DoubleCheck.provider(SaveModelUseCaseProvider.create(builder.component));
    this.deleteModelUseCaseProvider = DoubleCheck.provider(DeleteModelUseCaseProvider.create(builder.component));
    this.deleteStatUseCaseProvider = DoubleCheck.provider(DeleteStatUseCaseProvider.create(builder.component));
    this.matchStatsUseCaseProvider = DoubleCheck.provider(MatchStatsUseCaseProvider.create(builder.component));
    this.compositeStatsUseCaseProvider = DoubleCheck.provider(CompositeStatsUseCaseProvider.create(builder.component));
    this.compositeStatsUseCase2Provider = DoubleCheck.provider(CompositeStatsUseCase2Provider.create(builder.component));
    this.matchStatsUseCase2Provider = DoubleCheck.provider(MatchStatsUseCase2Provider.create(builder.component));
    this.playerStatsUseCase2Provider = DoubleCheck.provider(PlayerStatsUseCase2Provider.create(builder.component));
    this.teamStatsUseCaseProvider = DoubleCheck.provider(TeamStatsUseCaseProvider.create(builder.component));
    this.teamCategoryStatTypeSourceProvider = DoubleCheck.provider(TeamCategoryStatTypeSourceProvider.create(builder.component));
    // Arguments are positional and must follow the parameter order of
    // FirestoreModuleInjector.create. All thirty-one providers must already be assigned, because a
    // field still null here would be passed as null.
    this.pageInjector = FirestoreModuleInjector.create(teamRepositoryProvider, playerRepositoryProvider, staffRepositoryProvider, eventRepositoryProvider, groupSourceProvider, sponsorRepositoryProvider, rosterRepositoryProvider, eventsByDateUseCaseProvider, groupStandingsUseCaseProvider, matchStandingsUseCaseProvider, syncUseCaseProvider, statTypeRepositoryProvider, teamSourceProvider, playersRepositoryProvider, eventsRepositoryProvider, statTypeSourceProvider, staffSourceProvider, teamRostersUseCaseProvider, playerRostersUseCaseProvider, teamEventsUseCaseProvider, playerStatsUseCaseProvider, saveModelUseCaseProvider, deleteModelUseCaseProvider, deleteStatUseCaseProvider, matchStatsUseCaseProvider, compositeStatsUseCaseProvider, compositeStatsUseCase2Provider, matchStatsUseCase2Provider, playerStatsUseCase2Provider, teamStatsUseCaseProvider, teamCategoryStatTypeSourceProvider);
  }

  @Override
  public void inject(FirestoreModule pageListener) {
    pageInjector.injectMembers(pageListener);
  }

  public static final class Builder {
    private AppComponent component;

    private Builder() {
    }

    public PageListener build() {
      // Builder offers no way to set the component, so this branch always runs and each
      // PageComponent gets a private AppComponent.
      if (component == null) {
        this.component = new AppComponent();
      }
      return new PageComponent(this);
    }
  }
}
