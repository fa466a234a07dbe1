/*
 * Screen callback that receives the app update info once a presenter has loaded it.
 */
package contract;

import com.pelrolor.luna.data.LAppUpdateInfoBean;

import f3.BaseView;

public interface AppUpdateView extends BaseView {
    void onUpdateInfoLoaded(LAppUpdateInfoBean data);
}
