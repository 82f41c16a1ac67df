package app.di.provider;

import app.data2.GroupSource;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the GroupSource; this class stores no result.
 */
public final class ProvideGroupSourceFactory implements b_2<GroupSource> {
  private final AppComponent component;

  public ProvideGroupSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public GroupSource get() {
    GroupSource provided = component.provideGroupSource();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<GroupSource> create(AppComponent component) {
    return new ProvideGroupSourceFactory(component);
  }
}
