/*
 * Factory over AppComponent.provideGroupStandingsUseCase, memoized by PageComponent through
 * DoubleCheck.
 */
package app.di.provider;

import app.data2.GroupStandingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupStandingsUseCaseProvider implements Factory<GroupStandingsUseCase> {
  private final AppComponent component;

  public GroupStandingsUseCaseProvider(AppComponent component) {
    this.component = component;
  }

  // The component builds this use case without a Firestore argument. Each call here yields a new
  // one, and a null result throws NullPointerException.
  @Override
  public GroupStandingsUseCase get() {
    return Preconditions.checkNotNull(component.provideGroupStandingsUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupStandingsUseCase> create(AppComponent component) {
    return new GroupStandingsUseCaseProvider(component);
  }
}
