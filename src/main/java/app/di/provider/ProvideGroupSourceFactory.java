/*
 * Dagger factory that obtains a GroupSource from the held AppComponent each time get is called,
 * without caching it.
 */
package app.di.provider;

import app.data2.GroupSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGroupSourceFactory implements Factory<GroupSource> {
  private final AppComponent component;

  public ProvideGroupSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public GroupSource get() {
    GroupSource provided = component.provideGroupSource();
    // If the component returns null, this throws a NullPointerException instead of returning it.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<GroupSource> create(AppComponent component) {
    return new ProvideGroupSourceFactory(component);
  }
}
