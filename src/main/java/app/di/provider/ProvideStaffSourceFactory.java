/*
 * Dagger factory that delegates each get call to the AppComponent for a StaffSource and keeps no
 * cached instance.
 */
package app.di.provider;

import app.data2.StaffSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStaffSourceFactory implements Factory<StaffSource> {
  private final AppComponent component;

  public ProvideStaffSourceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public StaffSource get() {
    StaffSource provided = component.provideStaffSource();
    // A null from the component throws a NullPointerException here instead of being returned.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<StaffSource> create(AppComponent component) {
    return new ProvideStaffSourceFactory(component);
  }
}
