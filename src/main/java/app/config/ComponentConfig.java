package app.config;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.fragment.BaseFragment;

import core.navigation.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's navigation manager: the screens (main tabs) the app shows, in order, and the one shown
 * when no other can be. One instance per process, set up once at start.
 */
public class ComponentConfig {

    private static final ComponentConfig INSTANCE = new ComponentConfig();

    private final List<Screen> items = new ArrayList<>();
    private Screen defaultItem;

    private ComponentConfig() {
    }

    public static ComponentConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the screens with the given ones, kept in the given order.
     */
    public void setItems(Screen[] screens) {
        items.clear();
        if (screens != null) {
            items.addAll(Arrays.asList(screens));
        }
    }

    /**
     * The screens in the order they were set; the list cannot be changed.
     */
    public List<Screen> getItems() {
        return Collections.unmodifiableList(items);
    }

    public void setDefaultItem(Screen screen) {
        defaultItem = screen;
    }

    public Screen getDefaultItem() {
        return defaultItem;
    }

    /**
     * The screen fragment the activity shows now: the first added fragment tagged with the name of
     * one of the screens (screens are shown under their name). Null when there is none.
     */
    public BaseFragment findFragment(FragmentActivity activity) {
        for (Screen screen : items) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(screen.getName());
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }
}
