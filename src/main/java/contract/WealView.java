/*
 * Weal center screen callbacks: the daily check-in answer and its success bean, the gift center
 * result, newcomer tasks, reward clearing and error codes.
 */
package contract;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.wealCenter.LDailyCheckBean;
import com.pelrolor.luna.data.wealCenter.LGiftCenterBean;
import com.pelrolor.luna.data.wealCenter.LWealBean;

import java.util.List;

import f3.BaseView;

public interface WealView extends BaseView {
    void onCheckInResult(ReusltOK<LDailyCheckBean> bean);

    void onCheckInSuccess(LDailyCheckBean checkInBean);

    void onGiftCenterLoaded(ReusltOK<LGiftCenterBean> result);

    void onNewComerTasksLoaded(List<LWealBean> list);

    void onError(int code);

    void onRewardCleared();
}
