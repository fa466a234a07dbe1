/*
 * Describes one chapter of a book: its id, order and title, its offsets within the text made of
 * all chapters, optional content, a pay state, and login and download flags. The three public
 * constants are the pay state codes, which isUnPaidChapter reads and setPaidState writes. Every
 * getter returns its field unchanged except getTitle, which turns a null title into an empty
 * string.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.Serializable;

/**
 * 获取章节目录的bean
 */

public class LChaptersBean implements Serializable {

    public static final int FREE_CHAPTER = 0;
    public static final int PAID_CHAPTER = 1;
    public static final int UNPAID_CHAPTER = -1;
    private static final long serialVersionUID = 4270070366198404276L;
    /**
     * Public and mutable with no accessor, so callers change it directly; it starts false and is
     * serialized with the rest of the object.
     */
    public boolean isDownload = false;
    private long id;// 小说章节Id
    private int order;// 章节顺序
    private String title;// 章节标题
    //起始坐标在所有章节所组成的文本中的位置
    private long start;
    // 结束坐标在所有章节所组成的文本中的位置
    private long end;
    /**
     * 章节内容
     */
    private String content;
    /**
     * 支付状态
     * -1：未付费
     * 0:免费
     * 1:已付费
     */
    private int payState;

    // 是否需要登录
    private boolean needLogin = false;

    public LChaptersBean() {

    }

    public String getContent() {
        return content;
    }

    public long getEnd() {
        return end;
    }

    public long getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public int getPayState() {
        return payState;
    }

    public long getStart() {
        return start;
    }

    /**
     * Decimal text of the numeric id, e.g. id 1024 gives "1024" and an unset id gives "0".
     */
    public String getStringId() {
        return String.valueOf(id);
    }

    public String getTitle() {
        // Stores the empty string back into the field, so after the first call the title is no
        // longer null and later serialization carries "" instead of null.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    /**
     * Only -1 counts as unpaid; free (0), paid (1) and any other value return false.
     */
    public boolean isUnPaidChapter() {
        return payState == UNPAID_CHAPTER;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Marks the chapter as bought by always writing PAID_CHAPTER, whatever the previous state was.
     */
    public void setPaidState() {
        this.payState = com.pelrolor.luna.data.bookDetail.LChaptersBean.PAID_CHAPTER;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
