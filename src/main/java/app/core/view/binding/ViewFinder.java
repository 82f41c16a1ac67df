package app.core.view.binding;

import android.view.View;

/**
 * Finds a view by id below a root view and checks it against the expected class.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns the view with the given id below root, or null when root is null or holds no such
     * view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }

    /**
     * Returns the view with the given id below root cast to clazz, or null when there is no such
     * view. A view of another class throws ClassCastException naming the id.
     */
    public static <T extends View> T find(View root, int id, Class<T> clazz) {
        View view = find(root, id);
        if (view == null) {
            return null;
        }
        if (!clazz.isInstance(view)) {
            throw new ClassCastException("View with id " + idName(view, id) + " is a "
                    + view.getClass().getName() + ", not a " + clazz.getName());
        }
        return clazz.cast(view);
    }

    public static <T extends View> T findView(View root, int id) {
        return find(root, id);
    }

    public static <T extends View> T findView(View root, int id, Class<T> clazz) {
        return find(root, id, clazz);
    }

    public static <T extends View> T findViewOfType(View root, int id, Class<T> clazz) {
        return find(root, id, clazz);
    }

    private static String idName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(id);
        }
    }
}
