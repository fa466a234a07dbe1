/*
 * Feedback screen callbacks: success, an error without a code, failure with a code, optional
 * completion.
 */
package views;

import f3.BaseView;

public interface FeedBackView extends BaseView {
    void onSuccess();

    void showError();

    void onFailure(int errorCode);

    // The screen has no step for this call; it stays a no-op.
    default void complete() {
    }
}
