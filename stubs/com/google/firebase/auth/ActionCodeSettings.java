// Stand-in for Firebase Authentication (not on Maven Central): how a password reset link would
// lead back into the app. The stand-in sends no e-mail, so only the continue URL is kept (logged).
package com.google.firebase.auth;

public class ActionCodeSettings {

    final String url;

    private ActionCodeSettings(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private String url;

        Builder() {}

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The app to open the link in; nothing opens a link in the stand-in. */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        /** Whether the app handles the link itself; nothing opens a link in the stand-in. */
        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(url);
        }
    }
}
