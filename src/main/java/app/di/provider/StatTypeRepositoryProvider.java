/*
 * Factory over AppComponent.provideStatTypeRepository, which PageComponent wraps in DoubleCheck to
 * share one instance.
 */
package app.di.provider;

import app.data2.StatTypeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatTypeRepositoryProvider implements Factory<StatTypeRepository> {
  private final AppComponent component;

  public StatTypeRepositoryProvider(AppComponent component) {
    this.component = component;
  }

  // A new repository is built over the shared Firestore instance on each call; checkNotNull throws
  // NullPointerException if the component returns null.
  @Override
  public StatTypeRepository get() {
    return Preconditions.checkNotNull(component.provideStatTypeRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatTypeRepository> create(AppComponent component) {
    return new StatTypeRepositoryProvider(component);
  }
}
