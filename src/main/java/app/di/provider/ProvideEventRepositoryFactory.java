/*
 * Dagger factory that hands out whatever EventRepository the held AppComponent provides, querying
 * it again on each get call.
 */
package app.di.provider;

import app.data2.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventRepositoryFactory implements Factory<EventRepository> {
  private final AppComponent component;

  public ProvideEventRepositoryFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public EventRepository get() {
    EventRepository provided = component.provideEventRepository();
    // If the component yields null, a NullPointerException with this message is thrown instead of
    // returning it.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<EventRepository> create(AppComponent component) {
    return new ProvideEventRepositoryFactory(component);
  }
}
