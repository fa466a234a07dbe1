/*
 * Author page callbacks: author info, content shown, follow and unfollow success, and an error
 * code on failure.
 */
package contract;

import com.pelrolor.luna.data.bookDetail.LAuthorBean;

import f3.BaseView;

public interface AuthorView extends BaseView {
    void showAuthorInfo(LAuthorBean info);

    void showContent();

    void onFollowSuccess();

    void onUnfollowSuccess();

    void showError(int code);
}
