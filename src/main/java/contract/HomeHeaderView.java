/*
 * Home header screen: the header data with its type, loading end, empty and error states.
 */
package contract;

import com.pelrolor.luna.data.homeData.LHomeHeaderData;

import f3.BaseView;

public interface HomeHeaderView extends BaseView {
    void onLoadError(int status);

    void onLoadEmpty();

    void hideLoading();

    void onHomeDataLoaded(LHomeHeaderData data, int type);
}
