/*
 * Lists the books held in BookCollectionStore in checkbox mode and deletes the checked ones from
 * both the server and the local store. bindViews attaches the presenter, builds the adapter and
 * calls onRefresh, which refills the adapter from the store's sorted list. The delete button runs
 * delete, which gathers the checked rows and their ids and opens a confirm dialog. Confirming
 * sends the ids to ShelfPresenter, removes the books from the store on a background thread and
 * posts a collection refresh event, then drops the same rows from the adapter on the main thread.
 * The presenter stays attached from bindViews until onDestroy.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.bookshelf.LShelfLayoutBean;
import com.pelrolor.luna.network.presenter.ShelfPresenter;
import com.pelrolor.luna.ui.adapter.LShelfEditAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.bookshelf.BookCollectionStore;
import contract.ShelfEditView;
import decoration.SpaceItemDecoration;
import app.di.AppComponent;
import app.di.ActivityComponent;
import app.util2.DialogUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

public class LShelfEditActivity extends LunaRVActivity<LReco.RemBooks> implements ShelfEditView {

    /**
     * Supplied by the injection in onUserInfoReady; bindViews calls attachView on it, so injection
     * must already have run or that call fails on a null reference.
     */
    @Inject
    ShelfPresenter presenter;

    /**
     * Delete button; it is hidden once the store holds no books, both on refresh and after a
     * deletion.
     */
    @BindView(R.id.l_ll_shelf_delete)
    Button llBatchManagement;

    public static void start(Context context) {
        Intent starter = new Intent(context, LShelfEditActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void stopRefreshing() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.title_editbookshelft));
    }

    @Override
    public void bindViews() {
        //绑定 view
        presenter.attachView(this);
        initAdapter(LShelfEditAdapter.class, false, false, true);
        // Clears existing decorations so the 10dp spacing added below is not stacked on top of
        // them.
        mRecyclerView.clearItemDecorations();
        showCheckBoxes();
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(10));
        itemDecoration.setIncludeEdge(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Loads the list right away; onRefresh clears and fills the adapter, so initAdapter above
        // must run before it.
        onRefresh();
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        //注入mPresenter
        ActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.l_act_shelf_manager;
    }

    @OnClick(R.id.l_ll_shelf_delete)
    public void delete() {
        // Walks every row, and a row counts when its isSeleted flag is set. A comma follows each
        // picked id unless that row is the last row of the whole list, so with rows a, b, c and b
        // and c picked the string is "b,c".
        List<LReco.RemBooks> selected = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            LReco.RemBooks remBooks = adapter.getAllData().get(i);
            if (remBooks.isSeleted) {
                selected.add(remBooks);
                ids.append(remBooks._id);
                if (i != adapter.getAllData().size() - 1) {
                    ids.append(",");
                }
            }
        }
        // With nothing picked a tip toast is shown and no dialog opens.
        if (selected.isEmpty()) {
            ToastUtils.showShort(getResources().getString(R.string.delete_tip));
            return;
        }
        //显示删除图书确认框
        showDeleteConfirm(selected, ids.toString());

    }


    private void showDeleteConfirm(List<LReco.RemBooks> selected, String ids) {
        AlertDialog dialog =
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.confirm_delete))
                        .setMessage(getResources().getString(R.string.delete_confirm)).setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @SuppressLint("StaticFieldLeak")
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The dialog is dismissed first, then server removal is
                                        // requested with the joined ids; the local removal below
                                        // starts without waiting for that request's result.
                                        DialogUtils.dismissDialog((Dialog) dialogInterface);
                                        //删除
                                        presenter.removeFromShelf(ids.toString());

                                        // The store removal and the refresh event run off the main
                                        // thread, while adapter and view changes wait for
                                        // onPostExecute, which runs on the main thread.
                                        new AsyncTask<String, String, String>() {
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected String doInBackground(String... strings) {
                                                BookCollectionStore.getInstance().removeBooks(selected);
                                                LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(String s) {
                                                super.onPostExecute(s);
                                                ToastUtils.showShort(getResources().getString(R.string.delete_succ));
                                                // Removes the same objects gathered in delete, so
                                                // the adapter drops exactly the rows the user
                                                // picked.
                                                for (int i = 0; i < selected.size(); i++) {
                                                    LReco.RemBooks remBooks = selected.get(i);
                                                    adapter.remove(remBooks);
                                                }

                                                List<LReco.RemBooks> shelfBooks = BookCollectionStore.getInstance().getSortedBooks();
                                                // Once the store is empty the delete button is
                                                // hidden, matching the check in onRefresh.
                                                if (shelfBooks == null || shelfBooks.size() == 0) {
                                                    llBatchManagement.setVisibility(View.GONE);
                                                }

                                                if (isViewVisible(llBatchManagement)) {
                                                    hideCheckBoxes();
                                                }

                                            }

                                        }.execute();


                                    }
                                }).setNegativeButton(getResources().getString(R.string.cancel), null).create();
        // Cancel passes a null listener, so it only closes the dialog and nothing is removed.
        DialogUtils.showDialog(dialog);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showCheckBoxes() {
        // Marks every row loaded at this moment and redraws the whole list; rows added later are
        // not touched by this loop.
        showViews(llBatchManagement);
        //显示checkbox
        for (LReco.RemBooks item : adapter.getAllData()) {
            item.showCheckBox = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStateChanged(int state) {

    }

    @SuppressLint("NotifyDataSetChanged")
    public void hideCheckBoxes() {
        // Returns early when no adapter has been created yet.
        if (adapter == null) {
            return;
        }
        for (LReco.RemBooks item : adapter.getAllData()) {
            item.showCheckBox = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        super.onRefresh();
        // Any exception from the store or the adapter is caught and printed, so a failure after
        // clear leaves the list empty and the refresh indicator is not stopped here.
        try {
            adapter.clear();
            List<LReco.RemBooks> shelfBooks = BookCollectionStore.getInstance().getSortedBooks();
            if (shelfBooks == null || shelfBooks.size() == 0) {
                llBatchManagement.setVisibility(View.GONE);
            }
            adapter.addAll(shelfBooks);
            adapter.notifyDataSetChanged();
            mRecyclerView.setRefreshing(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShelfLayoutLoaded(LShelfLayoutBean bean) {
    }

    @Override
    public void onRequestError(int errorCode) {
        // Resets loading state, then hands the code to OrgActivity's shared error handling.
        resetLoadingState();
        OrgActivity.handleErrorCode(context, errorCode);
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy; the null check covers an activity destroyed before
        // injection ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
