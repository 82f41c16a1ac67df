/*
 * Adapts AppComponent.provideMatchStandingsUseCase to Dagger's Factory so PageComponent can
 * memoize it.
 */
package app.di.provider;

import app.data2.MatchStandingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MatchStandingsUseCaseProvider implements Factory<MatchStandingsUseCase> {
  private final AppComponent component;

  public MatchStandingsUseCaseProvider(AppComponent component) {
    this.component = component;
  }

  // Asks the component for a new, argument-free use case on every call; if the component returned
  // null, checkNotNull would throw NullPointerException.
  @Override
  public MatchStandingsUseCase get() {
    return Preconditions.checkNotNull(component.provideMatchStandingsUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MatchStandingsUseCase> create(AppComponent component) {
    return new MatchStandingsUseCaseProvider(component);
  }
}
