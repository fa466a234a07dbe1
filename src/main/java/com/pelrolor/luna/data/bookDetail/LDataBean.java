/*
 * Gathers the data shown for a single book: identity, author, category, counters, shelf and
 * limited-free flags, hot comments, tags, gift rewards and recommended books. Values enter only
 * through setters, with views, score and commentTotalSize starting at 0 and every list null until
 * set. Only two getters compute a result: getBookStringId turns the numeric id into text, and
 * isCompleteBook interprets the completion code. The nested RewardItem describes one gift entry of
 * presentTopList, and the recommended books reuse the home-page book type.
 */
package com.pelrolor.luna.data.bookDetail;

import com.pelrolor.luna.data.homeData.LHomeBook;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情的数据
 */

public class LDataBean implements Serializable {
    private static final long serialVersionUID = -290453181294899926L;

    private String authorAvatar;// 作者头像
    private String authorId;// 作者ID
    private String bookAuthor;// 书籍作者
    /**
     * isCompleteBook treats only 1 as finished; 0 and any unexpected code count as not finished.
     */
    private int bookCompleteState; // 书籍完结状态   0：连载中，1：已完结
    private long bookId;// 书籍ID
    private String bookName;// 书的全名
    private int cate;// 书籍类型Id
    private String cateString;// 书籍类型
    private int chapterSize;// 章节数
    /**
     * Set and read as a whole list; its size is not used by any method here, so it does not feed
     * commentTotalSize.
     */
    private List<LComment> comments;// 系统热评
    /**
     * A long, unlike the int wordCount and chapterSize, so large view counts do not overflow the
     * field.
     */
    private long views = 0;// 阅读数
    private String cover;// 书籍封面
    private String editorWords;// 编辑的短评
    private boolean hasAddShelf;// 书籍是否已经收藏
    private String intro;// 书籍简介
    private String lastUpdateChapterName;// 当前章节
    private boolean limitFree;// 限时免费
    private List<LBookTag> tags; //书籍标签
    /**
     * An int, so totals above Integer.MAX_VALUE cannot be held; views uses long instead.
     */
    private int wordCount;// 书籍总字数
    /**
     * Starts at 0 when never set, so an unrated book and a book rated 0 look the same through
     * getScore.
     */
    private int score = 0; // 当前书籍评分
    private List<RewardItem> presentTopList;// 送礼数据
    /**
     * Stored on its own and not computed from presentTopList, so it can differ from that list's
     * size.
     */
    private int presentCount; // 送礼次数
    /**
     * Kept apart from the comments list and never derived from it; it starts at 0 until
     * setCommentTotalSize is called.
     */
    private int commentTotalSize = 0;// 评论总数
    private List<LHomeBook> recommendBooks; //查看你可能喜欢的
    private CopyrightInfo copyrightInfo;

    public LDataBean() {
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookStringId() {
        // Concatenation with "" yields the decimal text, e.g. bookId 8801 becomes "8801"; a
        // never-set id yields "0".
        return bookId + "";
    }

    public int getCate() {
        return cate;
    }

    public String getCateString() {
        return cateString;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public int getCommentTotalSize() {
        return commentTotalSize;
    }

    public List<LComment> getComments() {
        return comments;
    }

    public String getCover() {
        return cover;
    }

    public String getEditorWords() {
        return editorWords;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastUpdateChapterName() {
        return lastUpdateChapterName;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public List<RewardItem> getPresentTopList() {
        return presentTopList;
    }

    public List<LHomeBook> getRecommendBooks() {
        return recommendBooks;
    }

    public int getScore() {
        return score;
    }

    public List<LBookTag> getTags() {
        return tags;
    }

    public long getViews() {
        return views;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isCompleteBook() {
        // Compares against 1 only, so a completion code of 2 or -1 also returns false.
        return bookCompleteState == 1;
    }

    public boolean isHasAddShelf() {
        return hasAddShelf;
    }

    public boolean isLimitFree() {
        return limitFree;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCateString(String cateString) {
        this.cateString = cateString;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setCommentTotalSize(int commentTotalSize) {
        this.commentTotalSize = commentTotalSize;
    }

    public void setComments(List<LComment> comments) {
        this.comments = comments;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEditorWords(String editorWords) {
        this.editorWords = editorWords;
    }

    public void setHasAddShelf(boolean hasAddShelf) {
        this.hasAddShelf = hasAddShelf;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }

    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    public void setPresentTopList(List<RewardItem> presentTopList) {
        this.presentTopList = presentTopList;
    }

    public void setRecommendBooks(List<LHomeBook> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTags(List<LBookTag> tags) {
        this.tags = tags;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public CopyrightInfo getCopyrightInfo() {
        return null;
    }

    public void setCopyrightInfo(CopyrightInfo copyrightInfo) {
    }

    public static class CopyrightInfo {
    }




    //书籍详情页面向读者展示的奖励数据
    public static class RewardItem implements Serializable{

        /**
         * 序列化id
         */
        private static final long serialVersionUID = 8099580684288957669L;
        /**
         * 用户头像地址
         */
        private String avatar;

        /**
         * 打赏时间
         */
        private long createTs;

        /**
         * 用户昵称
         */
        private String name;

        /**
         * 本次打赏所包含礼物的数量
         */
        private int presentCount;

        /**
         * 打赏礼物的图
         */
        private String presentIcon;

        /**
         * 礼物id
         */
        private String presentId;

        /**
         * RewardItem is serialized as part of LDataBean through presentTopList, so its own
         * serialVersionUID must stay fixed for stored data to load; each accessor here reads or
         * writes one field unchanged.
         */
        public String getAvatar() {
            return avatar;
        }

        /**
         * A raw long with no unit conversion or formatting applied in this class.
         */
        public long getCreateTs() {
            return createTs;
        }

        public String getName() {
            return name;
        }

        /**
         * The count for this single entry; the outer object's presentCount is a separate value and
         * is not summed from these entries.
         */
        public int getPresentCount() {
            return presentCount;
        }

        public String getPresentIcon() {
            return presentIcon;
        }

        /**
         * Kept as a String, whereas book ids in the outer class are long.
         */
        public String getPresentId() {
            return presentId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateTs(long createTs) {
            this.createTs = createTs;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPresentCount(int presentCount) {
            this.presentCount = presentCount;
        }

        public void setPresentIcon(String presentIcon) {
            this.presentIcon = presentIcon;
        }

        public void setPresentId(String presentId) {
            this.presentId = presentId;
        }
    }

}
