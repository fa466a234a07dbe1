// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.firebase.ui.auth.data.model.User;

public class IdpResponse implements Parcelable {
    private final User user;
    private final String token;
    private final boolean newUser;
    private final FirebaseUiException exception;

    private IdpResponse(User user, String token, boolean newUser, FirebaseUiException exception) {
        this.user = user;
        this.token = token;
        this.newUser = newUser;
        this.exception = exception;
    }

    public static IdpResponse from(Exception e) {
        return new IdpResponse(null, null, false, e instanceof FirebaseUiException ? (FirebaseUiException) e : new FirebaseUiException(0, e));
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : resultIntent.getParcelableExtra("extra_idp_response");
    }

    public Intent toIntent() {
        return new Intent().putExtra("extra_idp_response", this);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public User getUser() {
        return user;
    }

    public String getProviderType() {
        return user == null ? null : user.getProviderId();
    }

    public String getEmail() {
        return user == null ? null : user.getEmail();
    }

    public String getIdpToken() {
        return token;
    }

    public FirebaseUiException getError() {
        return exception;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeString(token);
        dest.writeInt(newUser ? 1 : 0);
        dest.writeSerializable(exception);
    }

    public static final Creator<IdpResponse> CREATOR = new Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel in) {
            return new IdpResponse(in.readParcelable(User.class.getClassLoader()), in.readString(), in.readInt() == 1,
                    (FirebaseUiException) in.readSerializable());
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };

    public static class Builder {
        private final User user;
        private String token;
        private boolean newUser;

        public Builder(User user) {
            this.user = user;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        /**
         * Builds without a token for any provider, where FirebaseUI throws IllegalStateException
         * when a social provider such as Google or Facebook has no token.
         */
        public IdpResponse build() {
            return new IdpResponse(user, token, newUser, null);
        }
    }
}
