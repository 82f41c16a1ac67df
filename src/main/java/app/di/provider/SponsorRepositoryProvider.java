/*
 * Factory over AppComponent.provideSponsorRepository, held by PageComponent behind DoubleCheck.
 */
package app.di.provider;

import app.data2.SponsorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SponsorRepositoryProvider implements Factory<SponsorRepository> {
  private final AppComponent component;

  public SponsorRepositoryProvider(AppComponent component) {
    this.component = component;
  }

  // Each call builds a new repository over the shared Firestore instance; a null result throws
  // NullPointerException rather than being returned.
  @Override
  public SponsorRepository get() {
    return Preconditions.checkNotNull(component.provideSponsorRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Only stores the component reference; nothing is built until get() runs.
  public static Factory<SponsorRepository> create(AppComponent component) {
    return new SponsorRepositoryProvider(component);
  }
}
