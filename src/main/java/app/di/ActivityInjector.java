/*
 * Declares the injection entry points that screens, fragments and dialogs use to receive their
 * presenters. Each abstract inject* method takes a UI object and returns it. ActivityComponent's
 * implementation hands presenters to that object, or for some types does nothing, and returns the
 * same reference. The default inject overloads let callers write inject(this) and have Java pick
 * the matching method from the argument's static type at compile time. HistoryFragment and
 * GiftRankFragment have an abstract method but no inject overload.
 */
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
 * The abstract methods are what an implementation must supply; the default overloads add no
 * behaviour beyond forwarding.
 */
public interface ActivityInjector {
    /**
     * ActivityComponent's implementation injects nothing for this activity and returns it
     * unchanged, as it also does for LSendGiftsSuccessDialog, TextActivity and LGiftRankActivity.
     */
    LAccountRemoveActivity injectLAccountRemoveActivity(LAccountRemoveActivity instance);

    PRankItemFragment injectPRankItemFragment(PRankItemFragment instance);

    /**
     * No inject overload accepts HistoryFragment, so callers reach it only by this name; the
     * implementation hands it two separate OrderListPresenter instances.
     */
    HistoryFragment injectBaseView(HistoryFragment instance);

    LAuthorDetailActivity injectLAuthorDetailActivity(LAuthorDetailActivity instance);

    SearchBookActivity injectSearchBookActivity(SearchBookActivity instance);

    LWealActivity injectLWealActivity(LWealActivity instance);

    /**
     * Implemented as a pass-through; the dialog is returned without any presenter.
     */
    LSendGiftsSuccessDialog injectLSendGiftsSuccessDialog(LSendGiftsSuccessDialog instance);

    /**
     * Implemented to hand over a HomePresenter and then an AppUpdatePresenter.
     */
    MainActivity injectMainActivity(MainActivity instance);

    LFinishChapterActivity injectLFinishChapterActivity(LFinishChapterActivity instance);

    CommentListActivity injectCommentListActivity(CommentListActivity instance);

    LPurchaseActivity injectLPurchaseActivity(LPurchaseActivity instance);

    LShelfEditActivity injectLShelfEditActivity(LShelfEditActivity instance);

    LSettingActivity injectLSettingActivity(LSettingActivity instance);

    /**
     * Implemented to pass the ApiService itself, not a presenter, to the login screen.
     */
    LoginActivity injectLoginActivity(LoginActivity instance);

    DstoreListActivity injectDstoreListActivity(DstoreListActivity instance);

    LBookListActivity injectLBookListActivity(LBookListActivity instance);

    LAccountInfoActivity injectLAccountInfoActivity(LAccountInfoActivity instance);

    LSendGiftsDialog injectLSendGiftsDialog(LSendGiftsDialog instance);

    /**
     * Takes an app.bookshelf.ChapterPresenterHolder; the inject overload for that type forwards
     * here.
     */
    app.bookshelf.ChapterPresenterHolder injectDetailView(app.bookshelf.ChapterPresenterHolder instance);

    LProfileFragment injectLProfileFragment(LProfileFragment instance);

    LRankListFragment injectLRankListFragment(LRankListFragment instance);

    /**
     * Implemented to hand over three presenters, reading the Context as well as the ApiService.
     */
    LBookDetailActivity injectLBookDetailActivity(LBookDetailActivity instance);

    LBookCatelogActivity injectLBookCatelogActivity(LBookCatelogActivity instance);

    /**
     * Takes an app.history.ReadHistoryFragment; the inject overload for that type forwards here.
     */
    app.history.ReadHistoryFragment injectPanelView(app.history.ReadHistoryFragment instance);

    LReportBookActivity injectLReportBookActivity(LReportBookActivity instance);

    LStoreItemFragment injectLStoreItemFragment(LStoreItemFragment instance);

    LShelfFragment injectLShelfFragment(LShelfFragment instance);

    PostCmtActivity injectPostCmtActivity(PostCmtActivity instance);

    LNoticeAccountRemoveActivity injectLNoticeAccountRemoveActivity(LNoticeAccountRemoveActivity instance);

    DStoreFragment injectDStoreFragment(DStoreFragment instance);

    /**
     * No inject overload accepts GiftRankFragment, so callers must use this name; the
     * implementation passes it two distinct GiftRankPresenter instances.
     */
    app.giftrank.GiftRankFragment injectListView(app.giftrank.GiftRankFragment instance);

    FeedBackActivity injectFeedBackActivity(FeedBackActivity instance);

    /**
     * A pass-through in ActivityComponent's implementation.
     */
    TextActivity injectTextActivity(TextActivity instance);

    LMessageCenterActivity injectLMessageCenterActivity(LMessageCenterActivity instance);

    /**
     * Implemented to hand over a ChapterPresenter and a BatchPresenter, so injection reads the
     * Context.
     */
    ReadActivity injectReadActivity(ReadActivity instance);

    /**
     * A pass-through: the activity gets no presenter.
     */
    LGiftRankActivity injectLGiftRankActivity(LGiftRankActivity instance);

    // Screens call inject(this); each overload hands over to the method for its type.
    default LAccountRemoveActivity inject(LAccountRemoveActivity instance) { return injectLAccountRemoveActivity(instance); }
    /**
     * Overloads resolve at compile time. So inject(this) inside a subclass of a listed type goes
     * to the most specific listed type, and a reference typed only as some unlisted supertype
     * matches no overload and fails to compile.
     */
    default PRankItemFragment inject(PRankItemFragment instance) { return injectPRankItemFragment(instance); }
    default LAuthorDetailActivity inject(LAuthorDetailActivity instance) { return injectLAuthorDetailActivity(instance); }
    default SearchBookActivity inject(SearchBookActivity instance) { return injectSearchBookActivity(instance); }
    default LWealActivity inject(LWealActivity instance) { return injectLWealActivity(instance); }
    default LSendGiftsSuccessDialog inject(LSendGiftsSuccessDialog instance) { return injectLSendGiftsSuccessDialog(instance); }
    default MainActivity inject(MainActivity instance) { return injectMainActivity(instance); }
    default LFinishChapterActivity inject(LFinishChapterActivity instance) { return injectLFinishChapterActivity(instance); }
    default CommentListActivity inject(CommentListActivity instance) { return injectCommentListActivity(instance); }
    default LPurchaseActivity inject(LPurchaseActivity instance) { return injectLPurchaseActivity(instance); }
    default LShelfEditActivity inject(LShelfEditActivity instance) { return injectLShelfEditActivity(instance); }
    default LSettingActivity inject(LSettingActivity instance) { return injectLSettingActivity(instance); }
    default LoginActivity inject(LoginActivity instance) { return injectLoginActivity(instance); }
    default DstoreListActivity inject(DstoreListActivity instance) { return injectDstoreListActivity(instance); }
    default LBookListActivity inject(LBookListActivity instance) { return injectLBookListActivity(instance); }
    default LAccountInfoActivity inject(LAccountInfoActivity instance) { return injectLAccountInfoActivity(instance); }
    default LSendGiftsDialog inject(LSendGiftsDialog instance) { return injectLSendGiftsDialog(instance); }
    /**
     * Routes ChapterPresenterHolder to injectDetailView.
     */
    default app.bookshelf.ChapterPresenterHolder inject(app.bookshelf.ChapterPresenterHolder instance) { return injectDetailView(instance); }
    default LProfileFragment inject(LProfileFragment instance) { return injectLProfileFragment(instance); }
    default LRankListFragment inject(LRankListFragment instance) { return injectLRankListFragment(instance); }
    default LBookDetailActivity inject(LBookDetailActivity instance) { return injectLBookDetailActivity(instance); }
    default LBookCatelogActivity inject(LBookCatelogActivity instance) { return injectLBookCatelogActivity(instance); }
    /**
     * Routes ReadHistoryFragment to injectPanelView.
     */
    default app.history.ReadHistoryFragment inject(app.history.ReadHistoryFragment instance) { return injectPanelView(instance); }
    default LReportBookActivity inject(LReportBookActivity instance) { return injectLReportBookActivity(instance); }
    default LStoreItemFragment inject(LStoreItemFragment instance) { return injectLStoreItemFragment(instance); }
    default LShelfFragment inject(LShelfFragment instance) { return injectLShelfFragment(instance); }
    default PostCmtActivity inject(PostCmtActivity instance) { return injectPostCmtActivity(instance); }
    default LNoticeAccountRemoveActivity inject(LNoticeAccountRemoveActivity instance) { return injectLNoticeAccountRemoveActivity(instance); }
    default DStoreFragment inject(DStoreFragment instance) { return injectDStoreFragment(instance); }
    default FeedBackActivity inject(FeedBackActivity instance) { return injectFeedBackActivity(instance); }
    default TextActivity inject(TextActivity instance) { return injectTextActivity(instance); }
    default LMessageCenterActivity inject(LMessageCenterActivity instance) { return injectLMessageCenterActivity(instance); }
    default ReadActivity inject(ReadActivity instance) { return injectReadActivity(instance); }
    /**
     * A new screen type needs an abstract method, an implementation in ActivityComponentImpl, and,
     * if callers use inject(this), an overload here.
     */
    default LGiftRankActivity inject(LGiftRankActivity instance) { return injectLGiftRankActivity(instance); }
}
