/*
 * Comment posting screen: view ready, post success, and errors with a code or a message.
 */
package contract;

import f3.BaseView;

public interface PostCommentView extends BaseView {
    void onViewCreated();

    void onPostSuccess();

    void onRequestError(int code);

    void showError(int errorCode, String errorMessage);
}
