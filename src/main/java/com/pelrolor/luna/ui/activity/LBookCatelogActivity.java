/*
 * Shows a book's chapter list, opens readable chapters, runs single and batch purchases for locked
 * ones, and can fetch and cache paid chapter text one after another. initData reads the book from
 * the intent. bindViews then wires the presenters, dialogs and event-bus observers, and either
 * requests the chapter table or fills the list from BookStorage. Presenter callbacks update the
 * shared chapters list, which the adapter, the dialogs and markChaptersPaid all read. The list may
 * be shown reversed; ascending, lesserOrder and greaterOrder track the direction, and
 * convertPosition maps indices between the two orders. Paid state is mirrored to BookStorage, and
 * the adapter is notified after each change.
 */
package com.pelrolor.luna.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LChapterOrder;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.ChapterPresenter;
import com.pelrolor.luna.ui.reader.LBatchPayDialog;
import com.pelrolor.luna.ui.reader.PayChapterDialogL;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import app.adapter.ChapterAdapter;
import app.bookshelf.BookStorage;
import app.bookshelf.ImageLoader;
import app.bookshelf.UserAccount;
import contract.BatchView;
import contract.CatalogView;
import app.core.CachePaths;
import app.core.LunaConfigKeys;
import app.core.ThrottledClickListener;
import app.crypto.CryptoConfig;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.AnalyticsLogger;
import app.util2.DialogUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * 显示有哪些内容
 */
public class LBookCatelogActivity extends OrgActivity implements CatalogView, BatchView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.lv_content)
    ListView mLvContent;

    @BindView(R.id.tv_chapter_count)
    TextView tv_chapter_count;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rivAvatarCover)
    ImageView mIvBookCover;

    @BindView(R.id.rl_content_list)
    RelativeLayout rlContentList;
    @BindView(R.id.rl_list_top)
    RelativeLayout rl_list_top;
    @BindView(R.id.tvChaptersOrder)
    TextView tvChaptersOrder;
    /**
     * The book passed by start() under the "BookBean" extra; its _id also keys the stored chapter
     * table, paid marks and cached chapter text.
     */
    private LReco.RemBooks book;

    /**
     * The adapter is built on this exact list instance, so it is cleared, refilled and reversed in
     * place rather than replaced.
     */
    private List<LChaptersBean> chapters = new ArrayList<>();
    private PayChapterDialogL payChapterDialog;
    private LoadingDialog loadingDialog;
    private LBatchPayDialog batchPayDialog;
    private ChapterAdapter adapter;
    /**
     * Where markNextUnpaid resumes its scan; it only moves forward, so each call continues from
     * the last chapter it requested.
     */
    private int currentIndex = 0;

    @Inject
    ChapterPresenter chapterPresenter;
    @Inject
    BatchPresenter payPresenter;
    private String bookId;
    /**
     * Built in bindViews as AES in CBC mode with PKCS5 padding from the configured key and IV
     * bytes; it decrypts chapter content flagged as encrypted before that content is cached.
     */
    public AES aesCipher;

    /**
     * initData reads the book back with getSerializableExtra under the same "BookBean" key, so
     * both sides must keep that key in step.
     */
    public static void start(Context context, LReco.RemBooks book) {
        Intent in = new Intent(context, LBookCatelogActivity.class);
        in.putExtra("BookBean", book);
        context.startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            refreshDownloadFlags(chapters);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        DialogUtils.dismissDialog(payChapterDialog);
        payChapterDialog = null;

        DialogUtils.dismissDialog(batchPayDialog);
        batchPayDialog = null;

        if (chapterPresenter != null) {
            chapterPresenter.detachView();
        }
        if(payPresenter!=null)
            payPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Assumes the intent carries the book; without it, book is null and the next line fails.
        book = (LReco.RemBooks) getIntent().getSerializableExtra("BookBean");
        bookId = book._id;
        tv_title.setText(book.title);
        ImageLoader.loadImage(context,  book.cover, R.drawable.ic_default_avatar, mIvBookCover);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.title_chapters));
    }

    @Override
    public void bindViews() {

        // Presenter初始化
        chapterPresenter.attachView(this);
        payPresenter.attachView(this);
        aesCipher = new AES(Mode.CBC, Padding.PKCS5Padding, LunaConfigKeys.cipherKey.getBytes(), LunaConfigKeys.cipherIv.getBytes());
        AnalyticsLogger.logEnumEvent(LEventEnums.OpenChapterList);
        adapter = new ChapterAdapter(this, this.chapters, bookId);
        mLvContent.setAdapter(adapter);

        loadingDialog = new LoadingDialog(this);
        payChapterDialog = new PayChapterDialogL(this);
        batchPayDialog = new LBatchPayDialog(this,payPresenter);

        // Single-chapter payment: the pay dialog gives way to the loading dialog, and the outcome
        // arrives in showChapterOrderResult with the same position.
        payChapterDialog.setPayListener((chapterId, position) -> {

            DialogUtils.dismissDialog(payChapterDialog);
            DialogUtils.showDialog(loadingDialog);
            chapterPresenter.orderChapter(chapterId, position);
        });

        // After a batch purchase, start is an ascending chapter index; the range is marked paid,
        // then start is converted to find the bean in the current display order before opening the
        // reader.
        batchPayDialog.setCallback(new ReadActivity.OnBatchPayListener() {
            @Override
            public void onPaySuccess(int start, int count) {
                markChaptersPaid(start, count);
                int idx =  convertPosition(start);
                LChaptersBean bean = chapters.get(idx);
                ReadActivity.start(LBookCatelogActivity.this, book, start, bean.getId());
            }

            @Override
            public void onDownloadFinished() {

            }
        });

        // position is the row in display order, converted to an ascending index: with 10 chapters
        // reversed, row 0 becomes index 9. A chapter opens directly when no login is required and
        // its pay state is not -1; otherwise a guest goes to login, and a logged-in user gets the
        // batch dialog prepared and the single-chapter purchase started.
        mLvContent.setOnItemClickListener((adapterView, view, position, id) -> {
            LChaptersBean chapterBean = chapters.get(position);
            boolean isNeedPayUpdate = chapterBean.isNeedLogin();
            // Being logged in lifts the login requirement, leaving the pay state alone to decide.
            if (UserAccount.getInstance().isLoggedIn())
                isNeedPayUpdate = false;

            int chapterIndex = convertPosition(position);
            if (!isNeedPayUpdate && chapterBean.getPayState() != -1) {

                ReadActivity.start(this, book, chapterIndex, chapterBean.getId());
            } else {
                if (!UserAccount.getInstance().isLoggedIn()) {
                    navigateLogin();
                    return;
                }
                batchPayDialog.setupPayment(chapterIndex,chapterBean.getId(),bookId);
                batchPayDialog.setChapters(chapters);

                requestChapterPurchase(chapterBean, chapterIndex);
            }

        });

        // Observers tied to this activity's lifecycle: batch orders made elsewhere mark chapters
        // paid, balance changes refresh open dialogs, and premium changes redraw the list and
        // close those dialogs.
        LiveEventBus.get("EVENT_UPDATE_CHAPTER", LBatchOrderBean.class).observe(this, batchOrderBean -> {
          onBatchOrderUpdated(batchOrderBean);
        });

        LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).observe(this, balance -> {
            onBalanceUpdated(balance);
        });

        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, vip -> {
            onPremiumUpdated(vip);
        });
        // Pull-to-refresh requests the table again; the result returns through showBookTable,
        // which stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshChapters());
        // When BookStorage reports the book ready, the table is fetched again through
        // onRetryClick. Otherwise the stored table, if any, fills the list with no request.
        if (BookStorage.isReady(bookId)) {
            onRetryClick();
        } else {
            LTableBean bean = BookStorage.getInstance().readChapters(bookId);
            if (bean != null) {
                chapters.clear();
                chapters.addAll(bean.getChapters());
                adapter.notifyDataSetChanged();
            }
        }

        // The toggle reverses the loaded list in place and flips what compareByOrder returns, so a
        // later table load is sorted in the chosen direction. Example: with ascending true, orders
        // 3 vs 5 give -1, so lower orders come first; after toggling they give 1, so higher orders
        // come first.
        tvChaptersOrder.setActivated(ascending);
        tvChaptersOrder.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                ascending = !ascending;
                tvChaptersOrder.setActivated(ascending);
                Collections.reverse(chapters);
                adapter.notifyDataSetChanged();
                if (ascending) {
                    lesserOrder = -1;
                    greaterOrder = 1;
                } else {
                    lesserOrder = 1;
                    greaterOrder = -1;
                }
            }
        });
    }


    /**
     * The event's index is passed unchanged; markChaptersPaid itself adjusts for a reversed list.
     */
    private void onBatchOrderUpdated(LBatchOrderBean batchOrderBean) {
        markChaptersPaid(batchOrderBean.getChapterIndex(), batchOrderBean.getSize());
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the dialogs that are on screen.
     */
    private void onBalanceUpdated(String balance) {
        if (payChapterDialog.isShowing())
            payChapterDialog.refreshViews();
        if(batchPayDialog.isShowing())
            batchPayDialog.refreshCoins();
    }

    /**
     * A premium change can alter which chapters are locked, so the list redraws, and any open pay
     * dialog is refreshed and then closed.
     */
    private void onPremiumUpdated(String vip) {
        adapter.notifyDataSetChanged();
        if (payChapterDialog.isShowing()) {
            payChapterDialog.refreshViews();
            DialogUtils.dismissDialog(payChapterDialog);
        }

        if (batchPayDialog.isShowing()) {
            batchPayDialog.refreshCoins();
            DialogUtils.dismissDialog(batchPayDialog);
        }
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshChapters());
    }

    private void refreshChapters() {
        chapterPresenter.loadBookTable(bookId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_content_list;
    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onRetryClick() {
        switchState(0);
        chapterPresenter.loadBookTable(bookId);
    }


    @Override
    public void showBookTable(ReusltOK<LTableBean> result) {
        LTableBean table = result.getData();
        UserAccount.getInstance().setUploadContentError(table.getCanUploadContentError());
        io.reactivex.Observable.just(table.getChapters())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(chaptersBeans -> sortChapters(chaptersBeans))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(val -> showChapters(val));


        mSwipeRefreshLayout.setRefreshing(false);
        switchState(2);
        String chapterFormatStr = String.format(getResources().getString(R.string.str_chapter_count),
                table.getTotal());
        tv_chapter_count.setText(chapterFormatStr);

        BookStorage.getInstance().saveChapters(table, bookId);
    }

    @Override
    public void showChapterDetail(ReusltOK<LChapterDetail> result) {
        LChapterDetail chapterDetail = result.getData();
        String content = chapterDetail.getContent();
        if (chapterDetail.isEncrypted()) {
            content = aesCipher.decryptStr(content, CryptoConfig.CHARSET);
        }

        BookStorage.getInstance().saveCacheFile(book._id, chapterDetail.getStringId(), content);

        refreshDownloadFlags(chapters);
        adapter.notifyDataSetChanged();

        markNextUnpaid();
    }

    @Override
    public void showBatchChapterDetail(ReusltOK<LChapterDetail> result) {
        LChapterDetail chapterDetail = result.getData();
        String content = chapterDetail.getContent();
        if (chapterDetail.isEncrypted()) {
            content = aesCipher.decryptStr(content, CryptoConfig.CHARSET);
        }

        BookStorage.getInstance().saveCacheFile(book._id, chapterDetail.getStringId(), content);
        batchPayDialog.onChapterDetail(chapterDetail);
    }


    /**
     * 标记下一段要加载的内容
     */
    public void markNextUnpaid() {
        // Takes the first chapter from currentIndex whose pay state is not -1 and which is not yet
        // downloaded. Example: currentIndex 0, chapters 0 and 1 downloaded, chapter 2 at -1,
        // chapter 3 paid but not downloaded; chapter 3 is requested and currentIndex becomes 3.
        for (int i = currentIndex; i < chapters.size(); i++) {
            LChaptersBean chapterBean = chapters.get(i);

            if ((chapterBean.getPayState() != -1) &&
                    !chapterBean.isDownload) {
                mLvContent.smoothScrollToPosition(i);
                currentIndex = i;
                chapterPresenter.loadChapterDetail(chapterBean.getStringId());
                return;
            }
        }

        ToastUtils.showShort(getString(R.string.finish_download));
    }

    @Override
    public void showError(int errorCode) {
        DialogUtils.dismissDialog(loadingDialog);

        rlContentList.setVisibility(View.GONE);
        rl_list_top.setVisibility(View.GONE);

        if (errorCode == CachePaths.statusCode101) {
            handleErrorCode(LBookCatelogActivity.this, errorCode);
            return;
        }

        if(errorCode == 1001){
            ToastUtils.showShort(getString(R.string.I_tryagain));
            return;
        }

        showLoadError();
    }

    public void showLoadError() {
        mSwipeRefreshLayout.setRefreshing(false);
        DialogUtils.dismissDialog(loadingDialog);
        switchState(1);
        ToastUtils.showShort(getString(R.string.I_tryagain));
    }

    @Override
    public void showChapterOrderResult(ReusltOK<LChapterOrder> result, int index) {
        DialogUtils.dismissDialog(loadingDialog);

        if (result.getCode() == 0) {
            LChapterOrder chapterOrder = result.getData();

            /**
             * 记录购书后余额
             */
            UserAccount.getInstance().setBidBalance(chapterOrder.getBidBalance());

            /**
             * 本地标记已购买
             */
            markChaptersPaid(index, 1);
            ReadActivity.start(this, book, index, chapterOrder.getChapterId());

        } else if (result.getCode() == CachePaths.statusCode201Alt) {
            showBuyDialog();
        } else if (result.getCode() == CachePaths.statusCode100) {
            navigateLogin();
        } else if (result.getCode() == CachePaths.statusCode101) {
            handleErrorCode(LBookCatelogActivity.this, result.getCode());
            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterOrderFail, "code",  "" + result.getCode());
        } else {

            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterOrderFail, "code", "" + result.getCode());
        }
    }

    @Override
    public void showContentViews() {
        rlContentList.setVisibility(View.VISIBLE);
        rl_list_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChapterConfigResult(ReusltOK<LChapterConfig> result, int index) {
        DialogUtils.dismissDialog(loadingDialog);

        if (result.getCode() == 0) {
            LChapterConfig chapterConfig = result.getData();
            UserAccount.getInstance().setBidBalance(chapterConfig.getBidBalance());
            UserAccount.getInstance().updatePremium(chapterConfig.getVip());

            if (UserAccount.getInstance().isAutoSubscription()) {
                if (!chapterConfig.isInvest()) {
                    LPurchaseActivity.launch(LBookCatelogActivity.this);
                    finish();
                } else {
                    chapterPresenter.orderChapter(chapterConfig.getStringId(), index);
                }
            } else {
                Log.d("PageView", "showChapterConfigResult pos:" + chapterConfig.getChapterIndex() + "\n");
                // index is in ascending terms while the list may be reversed, so it is mapped to
                // the display row.
                int chapterIndex = convertPosition(index);
                payChapterDialog.setChapter(chapters.get(chapterIndex), chapterConfig, index);
                payChapterDialog.refreshViews();
                DialogUtils.showDialog(payChapterDialog);
                payChapterDialog.applyTheme(false);
            }
        } else if (result.getCode() == CachePaths.statusCode100) {
            navigateLogin();
        } else if (result.getCode() == CachePaths.statusCode101) {
            handleErrorCode(LBookCatelogActivity.this, result.getCode());
            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterOrderFail, "code",  "" + result.getCode());
        } else {

            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterConfigFail, "code",  "" + result.getCode());
        }
    }


    /**
     * 购买章节，或先获取章节购买配置
     */
    public void requestChapterPurchase(LChaptersBean vipChapterBean, int index) {
        // Auto-subscription skips the config step and orders straight away; otherwise
        // showChapterConfigResult decides. The loading dialog shown here is dismissed by either
        // result callback.
        if (!UserAccount.getInstance().isLoggedIn()) {
            navigateLogin();
            return;
        }

        DialogUtils.showDialog(loadingDialog);
        if (UserAccount.getInstance().isAutoSubscription()) {
            chapterPresenter.orderChapter(vipChapterBean.getStringId(), index);
        } else {
            chapterPresenter.loadChapterConfig(vipChapterBean.getStringId(), index);
        }
    }


    /**
     * This and the batch callbacks below pass presenter results straight to the batch dialog,
     * which was built with the same payPresenter.
     */
    @Override
    public void showBatchContent(ReusltOK<LBatchContent> result) {
        batchPayDialog.onBatchContent(result.getData());
    }


    @Override
    public void showBatchOrderResult(ReusltOK<LBatchOrderBean> result) {
        batchPayDialog.onOrderResult(result.getData());
    }

    @Override
    public void onOrgOpen(int chapterIndex) {
        batchPayDialog.onOrgOpen(chapterIndex);
    }

    public void onClick(View v) {

        // Does nothing until chapters are loaded.
        if (chapters.size() == 0)
            return;
        DialogUtils.showDialog(batchPayDialog);

    }


    @Override
    public void showItemConfig(ReusltOK<LItemConfigBean> result) {
        batchPayDialog.showItem(result.getData());
    }


    /**
     * 提示购买
     */
    private void showBuyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(2131886504))
                .setMessage(getResources().getString(R.string.str_balance_not_enough_refill))
                .setPositiveButton(getResources().getString(R.string.str_refill), (dialogInterface, i) -> onBuyConfirmed(dialogInterface, i))
                .setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {

                })
                .create();

        DialogUtils.showDialog(dialog);
    }

    private void onBuyConfirmed(DialogInterface dialogInterface, int i) {
        LPurchaseActivity.launch(LBookCatelogActivity.this);
    }


    /**
     * True when the lowest order comes first; lesserOrder and greaterOrder are what compareByOrder
     * returns, and the toggle always sets them to opposite signs.
     */
    private boolean ascending = true;
    private int lesserOrder = -1;
    private int greaterOrder = 1;

    /**
     * Equal orders return 0, so the stable Collections.sort keeps their table order.
     */
    private int compareByOrder(LChaptersBean t1, LChaptersBean t2) {
        if (t1.getOrder() > (t2.getOrder()))
            return greaterOrder;
        else if (t1.getOrder() < (t2.getOrder()))
            return lesserOrder;

        return 0;
    }

    /**
     * Works on a copy because it runs off the main thread while the adapter may read chapters;
     * flags are set on the copy before it is published.
     */
    private List sortChapters(List<LChaptersBean> chaptersBeans) throws Exception {
        List<LChaptersBean> chaptersCopy = new ArrayList<>(chaptersBeans);
        Collections.sort(chaptersCopy, (t1, t2) -> compareByOrder(t1, t2));
        refreshDownloadFlags(chaptersCopy);
        return chaptersCopy;
    }

    private void showChapters(List chaptersBeans) throws Exception {
        chapters.clear();
        chapters.addAll(chaptersBeans);
        adapter.notifyDataSetChanged();
    }

    private void navigateLogin() {
        LoginActivity.start(LBookCatelogActivity.this);
    }

    /**
     * Only chapters whose pay state is not -1 are checked, and a flag once true is not rechecked,
     * so cache lookups happen only for readable chapters not yet marked.
     */
    public void refreshDownloadFlags(List<LChaptersBean> chapterList) {
        for (int i = 0; i < chapterList.size(); i++) {
            LChaptersBean bean = chapterList.get(i);
            if (bean.getPayState() != -1) {
                if (!bean.isDownload) {
                    bean.isDownload = BookStorage.cacheExists(bookId, bean.getStringId());
                }
            }
        }
    }

    /**
     * start and count are in ascending terms. Ascending marks start to start+count-1, stopping at
     * the list end. Reversed converts start to a row and walks back count rows, stopping at row 0.
     * Example: 10 chapters reversed, start 2, count 3 gives rows 7, 6 and 5, which are chapters 2
     * to 4. The same ascending range is then stored.
     */
    private void markChaptersPaid(int start, int count) {
        if (chapters == null)
            return;

        if (ascending) {
            int chaptersLen = chapters.size();
            int end = start + count;
            for (int i = start; i < end; i++) {
                if (i >= chaptersLen)
                    break;

                LChaptersBean bean = chapters.get(i);
                bean.setPayState(1);
            }
        } else {
            int chapterIndex = convertPosition(start);
            int end = chapterIndex - count;
            for (int i = chapterIndex; i > end; i--) {
                if (i < 0)
                    break;
                LChaptersBean bean = chapters.get(i);
                bean.setPayState(1);
            }
        }

        adapter.notifyDataSetChanged();
        BookStorage.getInstance().markChaptersPaid(book._id, start, count);
    }


    /**
     * 将反向数据兼容成正向
     */
    private int convertPosition(int index) {
        // Maps between ascending index and display row, and the mapping undoes itself: with 10
        // reversed chapters, 3 gives 6 and 6 gives 3. An index below 0 would give size or more,
        // which is clamped to the last row.
        if (ascending) {
            return index;
        }

        int idx = chapters.size() - 1 - index;
        if (idx >= chapters.size()) {
            return chapters.size() - 1;
        }

        return idx;
    }
}
