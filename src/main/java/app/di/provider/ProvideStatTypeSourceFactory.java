package app.di.provider;

import app.data2.StatTypeSource;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the StatTypeSource; this class stores no result.
 */
public final class ProvideStatTypeSourceFactory implements b_2<StatTypeSource> {
  private final AppComponent component;

  public ProvideStatTypeSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public StatTypeSource get() {
    StatTypeSource provided = component.provideStatTypeSource();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<StatTypeSource> create(AppComponent component) {
    return new ProvideStatTypeSourceFactory(component);
  }
}
