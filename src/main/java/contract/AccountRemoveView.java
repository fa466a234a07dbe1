/*
 * Screen callbacks for account removal: completion, success, and an error code on failure.
 */
package contract;

import f3.BaseView;

public interface AccountRemoveView extends BaseView {
    void complete();

    void onRemoveSuccess();

    void showError(int code);
}
