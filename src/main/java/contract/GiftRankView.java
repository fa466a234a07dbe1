/*
 * Gift rank screen: a rank list, flagged when it is the fans list, completion and errors.
 */
package contract;

import com.pelrolor.luna.data.gifts.RankItemBean;

import java.util.List;

import f3.BaseView;

public interface GiftRankView extends BaseView {
    void complete();

    void showError(int code);

    void showRankList(List<RankItemBean> list, boolean isFans);
}
