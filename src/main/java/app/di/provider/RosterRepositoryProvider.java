/*
 * Exposes AppComponent.provideRosterRepository as a Factory, memoized by PageComponent with
 * DoubleCheck.
 */
package app.di.provider;

import app.data2.RosterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RosterRepositoryProvider implements Factory<RosterRepository> {
  private final AppComponent component;

  public RosterRepositoryProvider(AppComponent component) {
    this.component = component;
  }

  // Each call yields a new repository over the shared Firestore instance; a null from the
  // component throws NullPointerException.
  @Override
  public RosterRepository get() {
    return Preconditions.checkNotNull(component.provideRosterRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RosterRepository> create(AppComponent component) {
    return new RosterRepositoryProvider(component);
  }
}
