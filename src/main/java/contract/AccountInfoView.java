/*
 * Screen callbacks for one account request: plain success, or failure carrying an error code.
 */
package contract;

import f3.BaseView;

public interface AccountInfoView extends BaseView {
    void onSuccess();

    void onFailure(int errCode);
}
