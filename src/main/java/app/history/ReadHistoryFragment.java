/*
 * Shows a paged reading-history list. When the user is logged in, the presenter fetches pages from
 * the server and showHistory receives them. When not, the list is rebuilt only from the bookshelf
 * books in BookshelfStore. A refreshed first page merges the server entries with the bookshelf
 * books and sorts them newest first. Later pages drop bookshelf books, since the first page
 * already shows them. Entries missing from BookStorage are saved locally. page and
 * lastRequestedPage together keep load-more from requesting the same page twice, and an
 * EVENT_UPDATE_HISTORY bus event triggers a full refresh.
 */
package app.history;

import app.di.ActivityComponent;
import app.di.AppComponent;

import app.bookshelf.BookStorage;
import app.bookshelf.BookshelfStore;
import app.bookshelf.UserAccount;

import app.core.CachePaths;

import contract.HistoryView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVFragment;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookDetail.LHistoryBean;
import com.pelrolor.luna.data.bookshelf.LReadHistory;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.network.presenter.ReadHistoryPresenter;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.adapter.LHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReadHistoryFragment extends LunaRVFragment<ReadHistoryPresenter, LReadHistory>
        implements HistoryView {
    /**
     * Last page number sent by the load-more path. It is reset to 0 when a first page arrives, and
     * refresh() only requests pages above it.
     */
    int lastRequestedPage = 0;

    /**
     * Fills the list from bookshelf books alone. The adapter is cleared before the null check, so
     * a null bookshelf leaves the list empty. A non-numeric _id makes Long.parseLong throw
     * NumberFormatException.
     */
    private void syncRecommendHistory() {
        this.adapter.clear();
        ArrayList<LReadHistory> mergedBooks = new ArrayList<>();
        List<LReco.RemBooks> recommendedBooks = BookshelfStore.getInstance().getSortedBooks();
        if (recommendedBooks == null) {
            return;
        }
        for (int i = 0; i < recommendedBooks.size(); i++) {
            LReco.RemBooks remBooks = recommendedBooks.get(i);
            LReadHistory lReadHistory = new LReadHistory();
            lReadHistory.setBookTitle(remBooks.title);
            lReadHistory.setBookId(Long.parseLong(remBooks._id));
            lReadHistory.setBookCover(remBooks.cover);
            lReadHistory.setChapterTitle(remBooks.lastReadChapter);
            // updated is treated as milliseconds and stored in seconds; for example, 1500000000000
            // becomes 1500000000. An empty string falls back to the current time.
            long timestampSeconds = System.currentTimeMillis() / 1000L;
            if (remBooks.updated.length() > 0) {
                timestampSeconds = Long.parseLong(remBooks.updated) / 1000L;
            }
            lReadHistory.setCreateTs(timestampSeconds);
            mergedBooks.add(lReadHistory);
        }
        this.adapter.addAll(mergedBooks);
        this.adapter.notifyDataSetChanged();
    }

    // Bookshelf books come first (taking the matching server entry if there is one);
    // the remaining server entries are stored locally, then all are sorted newest first.
    private List<LReadHistory> mergeHistory(List<LReadHistory> list) {
        ArrayList<LReadHistory> arrayList = new ArrayList<>();
        List<LReco.RemBooks> recommendedBooks = BookshelfStore.getInstance().getSortedBooks();
        if (recommendedBooks != null) {
            for (int i = 0; i < recommendedBooks.size(); i++) {
                LReco.RemBooks remBooks = recommendedBooks.get(i);
                int j = 0;
                while (true) {
                    // This is reached when the server list has no entry with this id. The
                    // bookshelf book is then turned into a history entry, with timestamps built
                    // the same way as in syncRecommendHistory.
                    if (list.size() <= 0 || j >= list.size()) {
                        LReadHistory lReadHistory = new LReadHistory();
                        lReadHistory.setBookTitle(remBooks.title);
                        lReadHistory.setBookId(Long.parseLong(remBooks._id));
                        lReadHistory.setBookCover(remBooks.cover);
                        lReadHistory.setChapterTitle(remBooks.lastReadChapter);
                        long timestampSeconds = System.currentTimeMillis() / 1000;
                        if (remBooks.updated.length() > 0) {
                            timestampSeconds = Long.parseLong(remBooks.updated) / 1000;
                        }
                        lReadHistory.setCreateTs(timestampSeconds);
                        arrayList.add(lReadHistory);
                        break;
                    } else {
                        LReadHistory existing = list.get(j);
                        if (Long.parseLong(remBooks._id) == existing.getBookId()) {
                            arrayList.add(existing);
                            // The match is removed from the caller's list so that the loop below
                            // does not add it a second time. This means the method mutates its
                            // argument.
                            list.remove(j);
                            break;
                        }
                        j++;
                    }
                }
            }
        }
        // What remains are server entries that are not on the bookshelf. A missing local record is
        // stored as a clone, while an existing one only takes the server's chapter id and page
        // position.
        for (int i = 0; i < list.size(); i++) {
            LReadHistory history = list.get(i);
            LHistoryBean lHistoryRecord = BookStorage.getInstance().readRecord("" + history.getBookId());
            if (lHistoryRecord == null) {
                LHistoryBean lHistoryClone = history.clone();
                BookStorage.getInstance().saveRecord(lHistoryClone);
            } else {
                lHistoryRecord.setChapterId(history.getChapterId());
                lHistoryRecord.setPagePos(history.getPage());
                BookStorage.getInstance().saveRecord(lHistoryRecord);
            }
            arrayList.add(history);
        }
        Collections.sort(arrayList, new CreateTsComparator());
        return arrayList;
    }

    /**
     * Used for load-more pages. Missing local records are saved, but existing ones are not
     * updated, unlike in mergeHistory. Entries whose id matches any bookshelf book are dropped, so
     * they do not repeat the merged first page. The bookshelf list is fetched again for every
     * entry.
     */
    private List<LReadHistory> filterUnrecommended(List<LReadHistory> list) {
        ArrayList<LReadHistory> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LReadHistory lReadHistory = list.get(i);
            if (BookStorage.getInstance().readRecord("" + lReadHistory.getBookId()) == null) {
                LHistoryBean lHistoryClone = lReadHistory.clone();
                BookStorage.getInstance().saveRecord(lHistoryClone);
            }
            List<LReco.RemBooks> recommendedBooks = BookshelfStore.getInstance().getSortedBooks();
            boolean recommended = false;
            if (recommendedBooks != null) {
                for (int j = 0; j < recommendedBooks.size(); j++) {
                    LReco.RemBooks remBooks = recommendedBooks.get(j);
                    if (Long.parseLong(remBooks._id) == lReadHistory.getBookId()) {
                        recommended = true;
                        break;
                    }
                }
            }
            if (!recommended) {
                arrayList.add(lReadHistory);
            }
        }
        return arrayList;
    }

    /**
     * Orders by createTs descending and returns 0 for ties. It compares instead of subtracting, so
     * large timestamps cannot overflow the result.
     */
    public static class CreateTsComparator implements Comparator {
        @Override
        public int compare(Object obj, Object other) {
            LReadHistory lReadHistory = (LReadHistory) obj;
            LReadHistory otherHistory = (LReadHistory) other;
            if (lReadHistory.getCreateTs() > otherHistory.getCreateTs()) {
                return -1;
            }
            return lReadHistory.getCreateTs() < otherHistory.getCreateTs() ? 1 : 0;
        }
    }

    /**
     * The event payload is ignored; any update reloads from the first page.
     */
    private void onHistoryUpdated(String value) {
        onRefresh();
    }

    @Override
    public void loadData() {
        super.loadData();
        this.mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void complete() {
        this.mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showHistory(List<LReadHistory> list, boolean isRefresh) {
        // The count is taken before mergeHistory shrinks the list. This keeps the full-page check
        // below based on what the server returned.
        int size = list.size();
        if (isRefresh) {
            this.adapter.clear();
            // Page is set to 1 here and incremented below, so after a first page page is 2 and
            // lastRequestedPage is 0, which allows the next load-more request.
            this.page = 1;
            this.lastRequestedPage = 0;
            this.adapter.addAll(mergeHistory(list));
        } else {
            this.adapter.addAll(filterUnrecommended(list));
        }
        this.adapter.notifyDataSetChanged();
        this.page++;
        // A page with fewer than 15 entries is taken as the last one, so load-more stops.
        if (((long) size) < 15) {
            this.adapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions are ignored before the adapter lookup.
        if (position < 0) {
            return;
        }
        LReadHistory item = this.adapter.getItem(position);
        // Only the title, id and cover are copied into the RemBooks passed to ReadActivity.
        LReco.RemBooks remBooks = new LReco.RemBooks();
        remBooks.title = item.getBookTitle();
        remBooks._id = "" + item.getBookId();
        remBooks.cover = item.getBookCover();
        ReadActivity.start(this.activity, remBooks);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.recycleview_limit_history;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindViews() {
        initAdapter(LHistoryAdapter.class, true, true, false);
        this.mRecyclerView.clearItemDecorations();
        this.mRecyclerView.setAdapterWithProgress(this.adapter);
        // The observer is tied to this fragment as lifecycle owner, so refreshes run only while
        // the fragment is alive.
        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class).observe(this, this::onHistoryUpdated);
    }

    @Override
    public void onErrorCode(int code) {
        // statusCode100 only stops the refresh spinner. Every other code shows the error state and
        // is passed to OrgActivity.handleErrorCode.
        if (code == CachePaths.statusCode100) {
            this.mRecyclerView.setRefreshing(false);
            return;
        }
        showError();
        OrgActivity.handleErrorCode(this.context, code);
    }

    /**
     * Logged-in users get page 1 from the presenter, and the spinner is stopped later in
     * complete(). Otherwise the local rebuild finishes at once, so the spinner is stopped here.
     */
    public void refreshOrLoad() {
        if (UserAccount.getInstance().isLoggedIn()) {
            this.presenter.loadHistory(1);
        } else {
            syncRecommendHistory();
            this.mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshOrLoad();
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        // Builds an ActivityComponent on the app component and injects this fragment's fields.
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void refresh() {
        super.refresh();
        if (!UserAccount.getInstance().isLoggedIn()) {
            this.adapter.stopMore();
            return;
        }
        int currentPage = this.page;
        // This prevents duplicate requests. With page 2 and lastRequestedPage 0, page 2 is
        // requested and lastRequestedPage becomes 2. A second call before showHistory raises page
        // to 3 fails this test and stops load-more instead.
        if (currentPage > this.lastRequestedPage) {
            this.presenter.loadHistory(currentPage);
            this.lastRequestedPage = this.page;
            return;
        }
        this.adapter.stopMore();
    }
}
