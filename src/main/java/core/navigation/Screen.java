package core.navigation;

/**
 * A screen the app can navigate to: the fragment that shows it, with its name, tag and
 * parameters, and the screen shown instead when it cannot be shown.
 */
public interface Screen {

    Class getFragmentClass();

    Screen getFallback();

    String getName();

    Object[] getParams();

    int getTag();
}
