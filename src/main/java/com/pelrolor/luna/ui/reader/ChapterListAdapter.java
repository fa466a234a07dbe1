/*
 * Feeds the chapter list with ChapterItemHolder rows and highlights the chapter whose id matches
 * currentChapterId by calling markCurrent after the base adapter has bound the row.
 */
package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.view.ViewGroup;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;

public class ChapterListAdapter extends DelegateBaseAdapter<LChaptersBean> {

    //当前阅读的章节id
    private long currentChapterId = 0;

    @Override
    protected ItemDelegate<LChaptersBean> createDelegate(int itemType) {
        return new ChapterItemHolder();
    }


    /**
     * 更新当前阅读的章节id，并激活目录列表重新绘制，
     * 并给章节对应标题打上当前标记
     *
     * @param chapterId
     */
    public void setCurrentChapterId(long chapterId) {
        currentChapterId = chapterId;
        // Rebinds the visible rows, so the previous current chapter loses its mark and the new one
        // gains it.
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        view = super.getView(i, view, viewGroup);
        // The tag is the holder stored by DelegateBaseAdapter.getView, and createDelegate here
        // always returns a ChapterItemHolder, so the cast holds.
        ChapterItemHolder holder = (ChapterItemHolder) view.getTag();
        LChaptersBean item = getItem(i);
        //如果当前阅读章节 打上对应标记
        if (item.getId() == currentChapterId) {
            holder.markCurrent();
        }
        return view;
    }


}
