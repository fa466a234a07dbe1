// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): settings of an email action link.
package com.google.firebase.auth;

import java.io.Serializable;

public class ActionCodeSettings implements Serializable {
    private String url;
    private boolean handleCodeInApp;
    private String androidPackageName;
    private boolean androidInstallApp;
    private String androidMinimumVersion;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public boolean canHandleCodeInApp() {
        return handleCodeInApp;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public static class Builder {
        private final ActionCodeSettings settings = new ActionCodeSettings();

        public Builder setUrl(String url) {
            settings.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            settings.handleCodeInApp = status;
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            settings.androidPackageName = packageName;
            settings.androidInstallApp = installIfNotAvailable;
            settings.androidMinimumVersion = minimumVersion;
            return this;
        }

        /**
         * Returns the builder's own instance and does not check the URL; Firebase Auth builds a
         * new object and throws when setUrl was never called.
         */
        public ActionCodeSettings build() {
            return settings;
        }
    }
}
