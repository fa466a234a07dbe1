/*
 * Builds the per-screen injector from an AppComponent: Builder stores the AppComponent, and
 * build() wraps it in ActivityComponentImpl, the ActivityInjector that screens call. Most public
 * inject methods forward to a private inject*Members helper. That helper passes presenters from
 * the create* factories to static setter helpers on each screen's injector class; four screen
 * types get nothing and come back unchanged. Each factory constructs a new presenter per call
 * around appComponent.getSubcomponent(), and createReadPresenter also uses getContext(), so no
 * presenter is cached or shared and both getters run at injection time, not at build time.
 * appComponent must be set on the Builder before build().
 */
package app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.Preconditions;
import com.pelrolor.luna.base.LunaRVFragmentInjector;
import com.pelrolor.luna.network.presenter.AccountRemovePresenter;
import com.pelrolor.luna.network.presenter.AppUpdatePresenter;
import com.pelrolor.luna.network.presenter.AuthorPresenter;
import com.pelrolor.luna.network.presenter.AvatarPresenter;
import com.pelrolor.luna.network.presenter.BalancePresenter;
import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.BookDetailPresenter;
import com.pelrolor.luna.network.presenter.ChapterPresenter;
import com.pelrolor.luna.network.presenter.CommentPresenter;
import com.pelrolor.luna.network.presenter.FeedbackPresenter;
import com.pelrolor.luna.network.presenter.FeedbackPresenter2;
import com.pelrolor.luna.network.presenter.GiftRankPresenter;
import com.pelrolor.luna.network.presenter.GiftsPresenter;
import com.pelrolor.luna.network.presenter.HomeHeaderPresenter;
import com.pelrolor.luna.network.presenter.HomeMorePresenter;
import com.pelrolor.luna.network.presenter.HomePresenter;
import com.pelrolor.luna.network.presenter.HomeTabPresenter;
import com.pelrolor.luna.network.presenter.IapPresenter;
import com.pelrolor.luna.network.presenter.MessageCenterPresenter;
import com.pelrolor.luna.network.presenter.OrderListPresenter;
import com.pelrolor.luna.network.presenter.RankPresenter;
import com.pelrolor.luna.network.presenter.ReadHistoryPresenter;
import com.pelrolor.luna.network.presenter.ReadLogPresenter;
import com.pelrolor.luna.network.presenter.RebookPresenter;
import com.pelrolor.luna.network.presenter.ReportUserPresenter;
import com.pelrolor.luna.network.presenter.SearchPresenter;
import com.pelrolor.luna.network.presenter.ShelfPresenter;
import com.pelrolor.luna.network.presenter.WealCenterPresenter;
import com.pelrolor.luna.ui.activity.CommentListActivity;
import com.pelrolor.luna.ui.activity.CommentListActivityInjector;
import com.pelrolor.luna.ui.activity.DstoreListActivity;
import com.pelrolor.luna.ui.activity.DstoreListActivityInjector;
import com.pelrolor.luna.ui.activity.FeedBackActivity;
import com.pelrolor.luna.ui.activity.FeedBackActivityInjector;
import com.pelrolor.luna.ui.activity.LAccountInfoActivity;
import com.pelrolor.luna.ui.activity.LAccountInfoActivityInjector;
import com.pelrolor.luna.ui.activity.LAccountRemoveActivity;
import com.pelrolor.luna.ui.activity.LAuthorDetailActivity;
import com.pelrolor.luna.ui.activity.LAuthorDetailActivityInjector;
import com.pelrolor.luna.ui.activity.LBookCatelogActivity;
import com.pelrolor.luna.ui.activity.LBookCatelogActivityInjector;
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
import com.pelrolor.luna.ui.activity.LWealActivityInjector;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivityInjector;
import com.pelrolor.luna.ui.activity.LBookListActivityInjector;
import com.pelrolor.luna.ui.activity.LFinishChapterActivityInjector;
import com.pelrolor.luna.ui.activity.LMessageCenterActivityInjector;
import com.pelrolor.luna.ui.activity.LNoticeAccountRemoveActivityInjector;
import com.pelrolor.luna.ui.activity.LPurchaseActivityInjector;
import com.pelrolor.luna.ui.activity.LReportBookActivityInjector;
import com.pelrolor.luna.ui.activity.LSettingActivityInjector;
import com.pelrolor.luna.ui.activity.LShelfEditActivityInjector;
import com.pelrolor.luna.ui.activity.LoginActivityInjector;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.MainActivityInjector;
import com.pelrolor.luna.ui.activity.PostCmtActivity;
import com.pelrolor.luna.ui.activity.PostCmtActivityInjector;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.activity.ReadActivityInjector;
import com.pelrolor.luna.ui.activity.SearchBookActivity;
import com.pelrolor.luna.ui.activity.SearchBookActivityInjector;
import com.pelrolor.luna.ui.activity.TextActivity;
import com.pelrolor.luna.ui.discover.DStoreFragment;
import com.pelrolor.luna.ui.discover.DStoreFragmentInjector;
import com.pelrolor.luna.ui.discover.LStoreItemFragment;
import com.pelrolor.luna.ui.discover.LStoreItemFragmentInjector;
import com.pelrolor.luna.ui.gifts.GiftsDialogInjector;
import com.pelrolor.luna.ui.gifts.LSendGiftsDialog;
import com.pelrolor.luna.ui.gifts.LSendGiftsSuccessDialog;
import com.pelrolor.luna.ui.labrary.LShelfFragment;
import com.pelrolor.luna.ui.labrary.ShelfFragmentInjector;
import com.pelrolor.luna.ui.mine.LProfileFragment;
import com.pelrolor.luna.ui.mine.ProfileFragmentInjector;
import com.pelrolor.luna.ui.ranking.LRankListFragment;
import com.pelrolor.luna.ui.ranking.PRankItemFragment;
import com.pelrolor.luna.ui.ranking.RankPresenterInjector;

import app.orderhistory.HistoryFragment;
import app.orderhistory.HistoryFragmentInjector;

/**
 * Has no instance state of its own; builder() is the only entry point, because Builder's
 * constructor is private.
 */
public final class ActivityComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds one AppComponent reference. Calling appComponent twice keeps the last value, and the
     * same builder can serve several build() calls.
     */
    public static final class Builder {
        private AppComponent appComponent;

        /**
         * A null argument fails at once with a NullPointerException from
         * Preconditions.checkNotNull, so the field is either unset or non-null; returns this for
         * chaining, as in builder().appComponent(c).build().
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * If appComponent was never set, checkBuilderRequirement throws an IllegalStateException
         * naming AppComponent. Otherwise each call returns a new ActivityComponentImpl, and two
         * such injectors share the same AppComponent.
         */
        public ActivityInjector build() {
            // There is no default AppComponent; whatever was set is passed with its class to
            // Preconditions.checkBuilderRequirement and then wrapped.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivityComponentImpl(appComponent);
        }

        private Builder() {
        }
    }

    /**
     * Stores only the AppComponent and keeps no presenter between calls, so injecting the same
     * screen twice gives it new presenter objects each time.
     */
    private static final class ActivityComponentImpl implements ActivityInjector {
        private final ActivityComponentImpl self = this;
        /**
         * Its getters are called only inside the create* factories and injectLoginMembers. A null
         * from getSubcomponent or getContext therefore surfaces only when a screen is injected, as
         * a NullPointerException from checkNotNullFromComponent.
         */
        private final AppComponent appComponent;
        ActivityComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @CanIgnoreReturnValue
        private SearchBookActivity injectSearchBookMembers(SearchBookActivity instance) {
            SearchBookActivityInjector.injectSearchPresenter(instance, createSearchPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private CommentListActivity injectCommentListMembers(CommentListActivity instance) {
            CommentListActivityInjector.injectCommentPresenter(instance, createCommentListPresenter());
            CommentListActivityInjector.injectSubCommentPresenter(instance, createCommentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private DStoreFragment injectDStoreFragmentMembers(DStoreFragment instance) {
            DStoreFragmentInjector.injectPresenter(instance, createDStoreFragmentPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private DstoreListActivity injectDstoreListMembers(DstoreListActivity instance) {
            DstoreListActivityInjector.injectDstorePresenter(instance, createDstorePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private FeedBackActivity injectFeedBackMembers(FeedBackActivity instance) {
            FeedBackActivityInjector.injectFeedBackPresenter(instance, createFeedBackPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LAccountInfoActivity injectLAccountInfoMembers(LAccountInfoActivity instance) {
            LAccountInfoActivityInjector.injectAccountInfoPresenter(instance, createAccountInfoPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LAuthorDetailActivity injectLAuthorDetailMembers(LAuthorDetailActivity instance) {
            LAuthorDetailActivityInjector.injectAuthorDetailPresenter(instance, createAuthorPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LBookCatelogActivity injectLBookCatelogMembers(LBookCatelogActivity instance) {
            LBookCatelogActivityInjector.injectBookCatelogAuxPresenter(instance, createCatelogPresenter());
            LBookCatelogActivityInjector.injectBookCatelogPresenter(instance, createReadPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LBookDetailActivity injectLBookDetailMembers(LBookDetailActivity instance) {
            LBookDetailActivityInjector.injectBookDetailSecondaryPresenter(instance, createCommentListPresenter());
            LBookDetailActivityInjector.injectBookDetailTertiaryPresenter(instance, createCommentPresenter());
            LBookDetailActivityInjector.injectBookDetailPresenter(instance, createReadPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LBookListActivity injectLBookListMembers(LBookListActivity instance) {
            LBookListActivityInjector.injectBookListPresenter(instance, createBookListPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private app.bookshelf.ChapterPresenterHolder injectDetailViewMembers(app.bookshelf.ChapterPresenterHolder instance) {
            app.bookshelf.PresenterInjector.injectPresenter(instance, createDetailPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LFinishChapterActivity injectLFinishChapterMembers(LFinishChapterActivity instance) {
            LFinishChapterActivityInjector.injectFinishChapterPresenter(instance, createFinishChapterPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private app.giftrank.GiftRankFragment injectListViewMembers(app.giftrank.GiftRankFragment instance) {
            LunaRVFragmentInjector.injectPresenter(instance, createGiftRankPresenter());
            app.giftrank.GiftRankFragmentInjector.injectPresenter(instance, createGiftRankPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private app.history.ReadHistoryFragment injectPanelViewMembers(app.history.ReadHistoryFragment instance) {
            LunaRVFragmentInjector.injectPresenter(instance, createPanelPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LMessageCenterActivity injectLMessageCenterMembers(LMessageCenterActivity instance) {
            LMessageCenterActivityInjector.injectMessageCenterPresenter(instance, createMessageCenterPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LNoticeAccountRemoveActivity injectLNoticeAccountRemoveMembers(LNoticeAccountRemoveActivity instance) {
            LNoticeAccountRemoveActivityInjector.injectNoticeAccountRemovePresenter(instance, createNoticePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LProfileFragment injectLProfileMembers(LProfileFragment instance) {
            ProfileFragmentInjector.setPresenter(instance, createProfilePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LPurchaseActivity injectLPurchaseMembers(LPurchaseActivity instance) {
            LPurchaseActivityInjector.injectPurchasePresenter(instance, createPurchasePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LRankListFragment injectLRankListMembers(LRankListFragment instance) {
            RankPresenterInjector.injectPresenter(instance, createRankPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LReportBookActivity injectLReportBookMembers(LReportBookActivity instance) {
            LReportBookActivityInjector.injectReportBookPresenter(instance, createReportPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LSendGiftsDialog injectLSendGiftsMembers(LSendGiftsDialog instance) {
            GiftsDialogInjector.setSendPresenter(instance, createGiftsPresenter());
            GiftsDialogInjector.setGiftPresenter(instance, createProfilePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LSettingActivity injectLSettingMembers(LSettingActivity instance) {
            LSettingActivityInjector.injectSettingPresenter(instance, createSettingPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LShelfEditActivity injectLShelfEditMembers(LShelfEditActivity instance) {
            LShelfEditActivityInjector.injectShelfEditPresenter(instance, createShelfPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LShelfFragment injectLShelfMembers(LShelfFragment instance) {
            ShelfFragmentInjector.injectPresenter(instance, createShelfPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LStoreItemFragment injectLStoreItemMembers(LStoreItemFragment instance) {
            LStoreItemFragmentInjector.injectStorePresenter(instance, createDstorePresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private HistoryFragment injectBaseViewMembers(HistoryFragment instance) {
            LunaRVFragmentInjector.injectPresenter(instance, createBaseViewPresenter());
            HistoryFragmentInjector.injectPresenter(instance, createBaseViewPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private LWealActivity injectLWealMembers(LWealActivity instance) {
            LWealActivityInjector.injectWealPresenter(instance, createWealPresenter());
            return instance;
        }

        /**
         * The only helper that reads appComponent directly instead of going through a create*
         * factory.
         */
        @CanIgnoreReturnValue
        private LoginActivity injectLoginMembers(LoginActivity instance) {
            // The login screen gets the ApiService itself rather than a presenter, passed through
            // Preconditions.checkNotNullFromComponent like every other dependency here.
            LoginActivityInjector.injectLoginPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
            return instance;
        }

        @CanIgnoreReturnValue
        private MainActivity injectMainMembers(MainActivity instance) {
            MainActivityInjector.injectMainPresenter(instance, createSettingPresenter());
            MainActivityInjector.injectMainSecondaryPresenter(instance, createMainPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private PRankItemFragment injectPRankItemMembers(PRankItemFragment instance) {
            LunaRVFragmentInjector.injectPresenter(instance, createRankPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private PostCmtActivity injectPostCmtMembers(PostCmtActivity instance) {
            PostCmtActivityInjector.injectPostCmtPresenter(instance, createPostCmtPresenter());
            return instance;
        }

        @CanIgnoreReturnValue
        private ReadActivity injectReadMembers(ReadActivity instance) {
            ReadActivityInjector.injectReadSecondaryPresenter(instance, createCatelogPresenter());
            ReadActivityInjector.injectReadPresenter(instance, createReadPresenter());
            return instance;
        }

        /**
         * Each public override that has a helper forwards to it and returns the argument it was
         * given, now with its presenters set.
         */
        @Override
        public MainActivity injectMainActivity(MainActivity instance) {
            return injectMainMembers(instance);
        }

        @Override
        public LoginActivity injectLoginActivity(LoginActivity instance) {
            return injectLoginMembers(instance);
        }

        @Override
        public CommentListActivity injectCommentListActivity(CommentListActivity instance) {
            return injectCommentListMembers(instance);
        }

        @Override
        public DstoreListActivity injectDstoreListActivity(DstoreListActivity instance) {
            return injectDstoreListMembers(instance);
        }

        @Override
        public LAccountInfoActivity injectLAccountInfoActivity(LAccountInfoActivity instance) {
            return injectLAccountInfoMembers(instance);
        }

        @Override
        public LWealActivity injectLWealActivity(LWealActivity instance) {
            return injectLWealMembers(instance);
        }

        @Override
        public LAuthorDetailActivity injectLAuthorDetailActivity(LAuthorDetailActivity instance) {
            return injectLAuthorDetailMembers(instance);
        }

        @Override
        public LBookCatelogActivity injectLBookCatelogActivity(LBookCatelogActivity instance) {
            return injectLBookCatelogMembers(instance);
        }

        @Override
        public LBookListActivity injectLBookListActivity(LBookListActivity instance) {
            return injectLBookListMembers(instance);
        }

        @Override
        public LFinishChapterActivity injectLFinishChapterActivity(LFinishChapterActivity instance) {
            return injectLFinishChapterMembers(instance);
        }

        @Override
        public LPurchaseActivity injectLPurchaseActivity(LPurchaseActivity instance) {
            return injectLPurchaseMembers(instance);
        }

        @Override
        public LSettingActivity injectLSettingActivity(LSettingActivity instance) {
            return injectLSettingMembers(instance);
        }

        @Override
        public LMessageCenterActivity injectLMessageCenterActivity(LMessageCenterActivity instance) {
            return injectLMessageCenterMembers(instance);
        }

        @Override
        public LShelfEditActivity injectLShelfEditActivity(LShelfEditActivity instance) {
            return injectLShelfEditMembers(instance);
        }

        @Override
        public LBookDetailActivity injectLBookDetailActivity(LBookDetailActivity instance) {
            return injectLBookDetailMembers(instance);
        }

        @Override
        public LSendGiftsDialog injectLSendGiftsDialog(LSendGiftsDialog instance) {
            return injectLSendGiftsMembers(instance);
        }

        /**
         * Nothing is injected into this dialog; it is returned as given, with no call to
         * appComponent.
         */
        @Override
        public LSendGiftsSuccessDialog injectLSendGiftsSuccessDialog(LSendGiftsSuccessDialog instance) {
            return instance;
        }

        @Override
        public PostCmtActivity injectPostCmtActivity(PostCmtActivity instance) {
            return injectPostCmtMembers(instance);
        }

        @Override
        public ReadActivity injectReadActivity(ReadActivity instance) {
            return injectReadMembers(instance);
        }

        @Override
        public SearchBookActivity injectSearchBookActivity(SearchBookActivity instance) {
            return injectSearchBookMembers(instance);
        }

        /**
         * Returned unchanged; no presenter is built for this activity.
         */
        @Override
        public LAccountRemoveActivity injectLAccountRemoveActivity(LAccountRemoveActivity instance) {
            return instance;
        }

        /**
         * Returned unchanged, with nothing injected.
         */
        @Override
        public LGiftRankActivity injectLGiftRankActivity(LGiftRankActivity instance) {
            return instance;
        }

        @Override
        public LReportBookActivity injectLReportBookActivity(LReportBookActivity instance) {
            return injectLReportBookMembers(instance);
        }

        @Override
        public LProfileFragment injectLProfileFragment(LProfileFragment instance) {
            return injectLProfileMembers(instance);
        }

        @Override
        public PRankItemFragment injectPRankItemFragment(PRankItemFragment instance) {
            return injectPRankItemMembers(instance);
        }

        @Override
        public LRankListFragment injectLRankListFragment(LRankListFragment instance) {
            return injectLRankListMembers(instance);
        }

        @Override
        public LStoreItemFragment injectLStoreItemFragment(LStoreItemFragment instance) {
            return injectLStoreItemMembers(instance);
        }

        @Override
        public DStoreFragment injectDStoreFragment(DStoreFragment instance) {
            return injectDStoreFragmentMembers(instance);
        }

        /**
         * Returned unchanged, with nothing injected.
         */
        @Override
        public TextActivity injectTextActivity(TextActivity instance) {
            return instance;
        }

        @Override
        public FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
            return injectFeedBackMembers(instance);
        }

        @Override
        public app.bookshelf.ChapterPresenterHolder injectDetailView(app.bookshelf.ChapterPresenterHolder instance) {
            return injectDetailViewMembers(instance);
        }

        @Override
        public LShelfFragment injectLShelfFragment(LShelfFragment instance) {
            return injectLShelfMembers(instance);
        }

        @Override
        public app.history.ReadHistoryFragment injectPanelView(app.history.ReadHistoryFragment instance) {
            return injectPanelViewMembers(instance);
        }

        @Override
        public HistoryFragment injectBaseView(HistoryFragment instance) {
            return injectBaseViewMembers(instance);
        }

        @Override
        public app.giftrank.GiftRankFragment injectListView(app.giftrank.GiftRankFragment instance) {
            return injectListViewMembers(instance);
        }

        @Override
        public LNoticeAccountRemoveActivity injectLNoticeAccountRemoveActivity(LNoticeAccountRemoveActivity instance) {
            return injectLNoticeAccountRemoveMembers(instance);
        }

        /**
         * Every create* factory builds a new presenter per call around
         * appComponent.getSubcomponent(). checkNotNullFromComponent turns a null service into a
         * NullPointerException here instead of letting a null into the presenter. This one serves
         * MainActivity and LSettingActivity.
         */
        HomePresenter createSettingPresenter() {
            return new HomePresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by MainActivity's secondary injection.
         */
        AppUpdatePresenter createMainPresenter() {
            return new AppUpdatePresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by LBookCatelogActivity and ReadActivity, each getting its own instance.
         */
        ChapterPresenter createCatelogPresenter() {
            return new ChapterPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * The only presenter that also takes the Context; the context is fetched before the
         * service, and both go through Preconditions.checkNotNullFromComponent.
         */
        BatchPresenter createReadPresenter() {
            // Serves LBookCatelogActivity, LBookDetailActivity and ReadActivity.
            return new BatchPresenter(Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LBookListActivity.
         */
        HomeMorePresenter createBookListPresenter() {
            return new HomeMorePresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by CommentListActivity and LBookDetailActivity, each getting its own instance.
         */
        BookDetailPresenter createCommentListPresenter() {
            return new BookDetailPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by the same two screens as createCommentListPresenter.
         */
        ReportUserPresenter createCommentPresenter() {
            return new ReportUserPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by SearchBookActivity.
         */
        SearchPresenter createSearchPresenter() {
            return new SearchPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by DstoreListActivity and LStoreItemFragment.
         */
        HomeTabPresenter createDstorePresenter() {
            return new HomeTabPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by PostCmtActivity.
         */
        CommentPresenter createPostCmtPresenter() {
            return new CommentPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by FeedBackActivity.
         */
        FeedbackPresenter2 createFeedBackPresenter() {
            return new FeedbackPresenter2(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by DStoreFragment.
         */
        HomeHeaderPresenter createDStoreFragmentPresenter() {
            return new HomeHeaderPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LAccountInfoActivity.
         */
        AvatarPresenter createAccountInfoPresenter() {
            return new AvatarPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LWealActivity.
         */
        WealCenterPresenter createWealPresenter() {
            return new WealCenterPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by LShelfEditActivity and LShelfFragment.
         */
        ShelfPresenter createShelfPresenter() {
            return new ShelfPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by ReadHistoryFragment.
         */
        ReadHistoryPresenter createPanelPresenter() {
            return new ReadHistoryPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LSendGiftsDialog.
         */
        GiftsPresenter createGiftsPresenter() {
            return new GiftsPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LReportBookActivity.
         */
        FeedbackPresenter createReportPresenter() {
            return new FeedbackPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by LProfileFragment and LSendGiftsDialog.
         */
        BalancePresenter createProfilePresenter() {
            return new BalancePresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Called twice per GiftRankFragment injection, once for each setter helper.
         */
        GiftRankPresenter createGiftRankPresenter() {
            return new GiftRankPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Called twice per HistoryFragment injection, once for each setter helper.
         */
        OrderListPresenter createBaseViewPresenter() {
            return new OrderListPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by ChapterPresenterHolder.
         */
        ReadLogPresenter createDetailPresenter() {
            return new ReadLogPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LNoticeAccountRemoveActivity.
         */
        AccountRemovePresenter createNoticePresenter() {
            return new AccountRemovePresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LPurchaseActivity.
         */
        IapPresenter createPurchasePresenter() {
            return new IapPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used by LRankListFragment and PRankItemFragment.
         */
        RankPresenter createRankPresenter() {
            return new RankPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LFinishChapterActivity.
         */
        RebookPresenter createFinishChapterPresenter() {
            return new RebookPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LMessageCenterActivity.
         */
        MessageCenterPresenter createMessageCenterPresenter() {
            return new MessageCenterPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }

        /**
         * Used only by LAuthorDetailActivity.
         */
        AuthorPresenter createAuthorPresenter() {
            return new AuthorPresenter(Preconditions.checkNotNullFromComponent(appComponent.getSubcomponent()));
        }
    }
}
