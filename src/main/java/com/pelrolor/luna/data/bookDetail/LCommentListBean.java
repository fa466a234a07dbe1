/*
 * Wraps one list of book comments together with a separately stored total count, both filled by
 * setters and read back unchanged by getters.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情评论列表的bean
 */

public class LCommentListBean implements Serializable {
    private static final long serialVersionUID = 7374734272542660268L;
    private List<com.pelrolor.luna.data.bookDetail.LComment> list;// 评论集合
    /**
     * Set independently of list, so it can differ from list.size(); it starts at 0, and a
     * never-set list stays null.
     */
    private int totalSize = 0;// 评论的总数

    public LCommentListBean() {
    }

    public List<com.pelrolor.luna.data.bookDetail.LComment> getList() {
        return list;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setList(List<LComment> list) {
        this.list = list;
    }

    public void setTotalSize(int size) {
        totalSize = size;
    }
}
