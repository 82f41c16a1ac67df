package app.core.view.binding;

import android.view.View;

/**
 * Holds the views of one screen, looked up once from its root view.
 * <p>
 * Screens declare a nested {@link BaseViewBinding} subclass whose {@link BaseViewBinding#bind()}
 * assigns its fields with {@link ViewFinder}; the hosting activity or fragment creates it through
 * its public (View) constructor and calls {@link #unbind()} when it is destroyed.
 */
public abstract class ViewBinding {

    /**
     * Drops the references to the bound views.
     */
    public abstract void unbind();

    /**
     * Binding built around a root view. The constructor runs {@link #bind()}, so the fields of a
     * subclass are set once its constructor returns.
     */
    public static abstract class BaseViewBinding extends ViewBinding {

        public View rootView;

        public BaseViewBinding(View rootView) {
            this.rootView = rootView;
            bind();
        }

        /**
         * Looks up the views of the layout below {@link #rootView}.
         */
        public abstract void bind();

        @Override
        public void unbind() {
            rootView = null;
        }
    }
}
