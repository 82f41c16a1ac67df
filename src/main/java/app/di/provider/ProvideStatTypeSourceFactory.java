/*
 * Dagger factory that returns the StatTypeSource supplied by the held AppComponent, querying it
 * again on every get call.
 */
package app.di.provider;

import app.data2.StatTypeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStatTypeSourceFactory implements Factory<StatTypeSource> {
  private final AppComponent component;

  public ProvideStatTypeSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public StatTypeSource get() {
    StatTypeSource provided = component.provideStatTypeSource();
    // If the component returns null, this throws a NullPointerException with the message rather
    // than injecting null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<StatTypeSource> create(AppComponent component) {
    return new ProvideStatTypeSourceFactory(component);
  }
}
