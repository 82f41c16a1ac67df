/*
 * Factory over AppComponent.provideMatchStatsUseCase, memoized in PageComponent by DoubleCheck.
 */
package app.di.provider;

import app.data2.MatchStatsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MatchStatsUseCaseProvider implements Factory<MatchStatsUseCase> {
  private final AppComponent component;

  public MatchStatsUseCaseProvider(AppComponent component) {
    this.component = component;
  }

  // Each call delegates to the component, which builds a new use case over the shared Firestore
  // instance; null throws NullPointerException.
  @Override
  public MatchStatsUseCase get() {
    return Preconditions.checkNotNull(component.provideMatchStatsUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MatchStatsUseCase> create(AppComponent component) {
    return new MatchStatsUseCaseProvider(component);
  }
}
