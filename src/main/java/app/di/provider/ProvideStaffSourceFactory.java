package app.di.provider;

import app.data2.StaffSource;

import c.a.b_2;
import c.a.c_2;

/**
 * Each get() asks the component again for the StaffSource; this class stores no result.
 */
public final class ProvideStaffSourceFactory implements b_2<StaffSource> {
  private final AppComponent component;

  public ProvideStaffSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public StaffSource get() {
    StaffSource provided = component.provideStaffSource();
    // The component must not return null here, as the message states.
    c_2.a(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<StaffSource> create(AppComponent component) {
    return new ProvideStaffSourceFactory(component);
  }
}
