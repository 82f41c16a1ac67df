/*
 * Exposes AppComponent.provideStaffRepository as a Factory that PageComponent memoizes.
 */
package app.di.provider;

import app.data2.StaffRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StaffRepositoryProvider implements Factory<StaffRepository> {
  private final AppComponent component;

  public StaffRepositoryProvider(AppComponent component) {
    this.component = component;
  }

  // Delegates to the component on every call, producing a new repository each time; null throws
  // NullPointerException.
  @Override
  public StaffRepository get() {
    return Preconditions.checkNotNull(component.provideStaffRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StaffRepository> create(AppComponent component) {
    return new StaffRepositoryProvider(component);
  }
}
