/*
 * Carries one outcome as a state plus either data or an exception, and is built only through the
 * three factory methods: error gives FAILURE with an exception, loading gives LOADING with
 * neither, and success gives SUCCESS with data. Reading the data or the exception marks the
 * instance as accessed, which callers can test through isAccessed; reading the state does not.
 * Equality and hash codes use state, data and exception together.
 */
package app.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.firebase.ui.auth.data.model.State;

/**
 * Wrapper of data and status that is passed between classes. Returned value must be checked to
 * see if it is an error.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Resource<T> {
    private final State state;
    private final T data;
    private final Exception exception;
    /**
     * Set by getData and getException and never cleared, so after the first read of either one the
     * instance reports accessed for the rest of its life.
     */
    private boolean accessed;

    private Resource(State state, T data, Exception exception) {
        this.state = state;
        this.data = data;
        this.exception = exception;
    }

    @NonNull
    public static <T> Resource<T> error(@NonNull Exception exception) {
        return new Resource<>(State.FAILURE, null, exception);
    }

    @NonNull
    public static <T> Resource<T> loading() {
        return new Resource<>(State.LOADING, null, null);
    }

    @NonNull
    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(State.SUCCESS, data, null);
    }

    @Nullable
    public final Exception getException() {
        accessed = true;
        return exception;
    }

    @NonNull
    public State getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && Resource.class == other.getClass()) {
            Resource<?> otherResource = (Resource) other;
            // Compares data and exception in a null-safe way, so any two loading instances are
            // equal because both fields are null in each.
            return this.state == otherResource.state && (this.data == null ? otherResource.data == null : this.data.equals(otherResource.data)) && (this.exception == null ? otherResource.exception == null : this.exception.equals(otherResource.exception));
        } else {
            return false;
        }
    }

    @Nullable
    public T getData() {
        accessed = true;
        return data;
    }

    public boolean isAccessed() {
        return accessed;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals with the multiplier 31 so that equal instances
        // hash alike; a null field contributes 0.
        int result = state.hashCode();
        result = 31 * result + (data == null ? 0 : data.hashCode());
        result = 31 * result + (exception == null ? 0 : exception.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Resource{mState=" + state + ", mValue=" + data + ", mException=" + exception + '}';
    }
}
