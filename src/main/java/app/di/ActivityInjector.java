package app.di;

import com.pelrolor.luna.ui.activity.CommentListActivity;
import com.pelrolor.luna.ui.activity.DstoreListActivity;
import com.pelrolor.luna.ui.activity.FeedBackActivity;
import com.pelrolor.luna.ui.activity.LAccountInfoActivity;
import com.pelrolor.luna.ui.activity.LAccountRemoveActivity;
import com.pelrolor.luna.ui.activity.LAuthorDetailActivity;
import com.pelrolor.luna.ui.activity.LBookCatelogActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LBookListActivity;
import com.pelrolor.luna.ui.activity.LFinishChapterActivity;
import com.pelrolor.luna.ui.activity.LGiftRankActivity;
import com.pelrolor.luna.ui.activity.LMessageCenterActivity;
import com.pelrolor.luna.ui.activity.LNoticeAccountRemoveActivity;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LReportBookActivity;
import com.pelrolor.luna.ui.activity.LSettingActivity;
import com.pelrolor.luna.ui.activity.LShelfEditActivity;
import com.pelrolor.luna.ui.activity.LWealActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.PostCmtActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.activity.SearchBookActivity;
import com.pelrolor.luna.ui.activity.TextActivity;
import com.pelrolor.luna.ui.discover.DStoreFragment;
import com.pelrolor.luna.ui.discover.LStoreItemFragment;
import com.pelrolor.luna.ui.gifts.LSendGiftsDialog;
import com.pelrolor.luna.ui.gifts.LSendGiftsSuccessDialog;
import com.pelrolor.luna.ui.labrary.LShelfFragment;
import com.pelrolor.luna.ui.mine.LProfileFragment;
import com.pelrolor.luna.ui.ranking.LRankListFragment;
import com.pelrolor.luna.ui.ranking.PRankItemFragment;

import app.orderhistory.HistoryFragment;

/**
 * One method per screen, dialog or fragment. In ActivityComponent each returns the very object
 * passed in, with its presenter fields set to newly built instances.
 */
public interface ActivityInjector {
    /**
     * This target has no members to fill; the call returns the argument unchanged. The same
     * applies to the success dialog, the text screen and the gift rank screen.
     */
    LAccountRemoveActivity injectLAccountRemoveActivity(LAccountRemoveActivity instance);

    PRankItemFragment injectPRankItemFragment(PRankItemFragment instance);

    /**
     * The name does not follow the parameter type, here and for injectDetailView, injectPanelView
     * and injectListView; find the method by its parameter. This one fills two fields, each with
     * its own OrderListPresenter.
     */
    HistoryFragment injectBaseView(HistoryFragment instance);

    LAuthorDetailActivity injectLAuthorDetailActivity(LAuthorDetailActivity instance);

    SearchBookActivity injectSearchBookActivity(SearchBookActivity instance);

    LWealActivity injectLWealActivity(LWealActivity instance);

    LSendGiftsSuccessDialog injectLSendGiftsSuccessDialog(LSendGiftsSuccessDialog instance);

    MainActivity injectMainActivity(MainActivity instance);

    LFinishChapterActivity injectLFinishChapterActivity(LFinishChapterActivity instance);

    CommentListActivity injectCommentListActivity(CommentListActivity instance);

    LPurchaseActivity injectLPurchaseActivity(LPurchaseActivity instance);

    LShelfEditActivity injectLShelfEditActivity(LShelfEditActivity instance);

    LSettingActivity injectLSettingActivity(LSettingActivity instance);

    /**
     * Unlike the others, this target receives the ApiService directly instead of a presenter.
     */
    LoginActivity injectLoginActivity(LoginActivity instance);

    DstoreListActivity injectDstoreListActivity(DstoreListActivity instance);

    LBookListActivity injectLBookListActivity(LBookListActivity instance);

    LAccountInfoActivity injectLAccountInfoActivity(LAccountInfoActivity instance);

    LSendGiftsDialog injectLSendGiftsDialog(LSendGiftsDialog instance);

    app.bookshelf.ChapterPresenterHolder injectDetailView(app.bookshelf.ChapterPresenterHolder instance);

    LProfileFragment injectLProfileFragment(LProfileFragment instance);

    LRankListFragment injectLRankListFragment(LRankListFragment instance);

    LBookDetailActivity injectLBookDetailActivity(LBookDetailActivity instance);

    LBookCatelogActivity injectLBookCatelogActivity(LBookCatelogActivity instance);

    app.history.ReadHistoryFragment injectPanelView(app.history.ReadHistoryFragment instance);

    LReportBookActivity injectLReportBookActivity(LReportBookActivity instance);

    LStoreItemFragment injectLStoreItemFragment(LStoreItemFragment instance);

    LShelfFragment injectLShelfFragment(LShelfFragment instance);

    PostCmtActivity injectPostCmtActivity(PostCmtActivity instance);

    LNoticeAccountRemoveActivity injectLNoticeAccountRemoveActivity(LNoticeAccountRemoveActivity instance);

    DStoreFragment injectDStoreFragment(DStoreFragment instance);

    /**
     * Fills both the base-class and the subclass field, each with a separate GiftRankPresenter.
     */
    app.giftrank.GiftRankFragment injectListView(app.giftrank.GiftRankFragment instance);

    FeedBackActivity injectFeedBackActivity(FeedBackActivity instance);

    TextActivity injectTextActivity(TextActivity instance);

    LMessageCenterActivity injectLMessageCenterActivity(LMessageCenterActivity instance);

    ReadActivity injectReadActivity(ReadActivity instance);

    LGiftRankActivity injectLGiftRankActivity(LGiftRankActivity instance);
}
