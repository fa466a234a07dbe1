/*
 * Describes one recommended book: identity, author, badge, score, tags, category, cover, intro,
 * counters, and a reading sample made of a title, a paragraph and the next chapter's id and title.
 * It is filled through setters and read through getters, and two getters compute values:
 * getBookStringId gives the id as text and isCompleteBook interprets the completion code.
 * Instances travel in the list held by LRebookList, and serializing that list serializes each of
 * them.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐书籍的实体类
 */

public class LReBookBean implements Serializable {
    private static final long serialVersionUID = 2221955303705235176L;
    private String author;// 书籍作者
    private String badge;// 书籍徽章
    private int bookCompleteState; // 书籍完结状态 0：连载中，1：已完结
    private long bookId;// 书籍ID
    private String bookName;// 书籍名称
    /**
     * Kept as text, unlike LDataBean's int score, so no numeric parsing or range check happens
     * here.
     */
    private String bookScore; // 书籍评分
    /**
     * Plain strings, whereas LDataBean carries its tags as LBookTag objects.
     */
    private List<String> bookTags;// 书籍标签
    private String cateName;// 书籍分类
    private String cover;// 书籍封面
    private String intro;// 书籍简介
    /**
     * A primitive long, so it reads 0 when never set rather than null.
     */
    private long sampleNextChapterId;// 试读下一章ID
    private String sampleNextChapterTitle;// 试读下一章标题
    private String sampleParagraph;// 试读内容段落
    private String sampleTitle;// 试读标题
    /**
     * A long like LDataBean's views, while wordCount below is an int.
     */
    private long views;// 阅读数
    private int wordCount;// 书籍字数

    public LReBookBean() {
    }

    public String getAuthor() {
        return author;
    }

    public String getBadge() {
        return badge;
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

    public String getBookScore() {
        return bookScore;
    }

    public String getBookStringId() {
        // Concatenation with "" gives the decimal text, e.g. bookId 42 gives "42"; an unset id
        // gives "0".
        return bookId + "";
    }

    public List<String> getBookTags() {
        return bookTags;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public long getSampleNextChapterId() {
        return sampleNextChapterId;
    }

    public String getSampleNextChapterTitle() {
        return sampleNextChapterTitle;
    }

    public String getSampleParagraph() {
        return sampleParagraph;
    }

    public String getSampleTitle() {
        return sampleTitle;
    }

    public long getViews() {
        return views;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isCompleteBook() {
        // True only for code 1; 0 and any other value mean not finished.
        return bookCompleteState == 1;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBadge(String badge) {
        this.badge = badge;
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

    public void setBookScore(String bookScore) {
        this.bookScore = bookScore;
    }

    public void setBookTags(List<String> bookTags) {
        this.bookTags = bookTags;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSampleNextChapterId(long sampleNextChapterId) {
        this.sampleNextChapterId = sampleNextChapterId;
    }

    public void setSampleNextChapterTitle(String sampleNextChapterTitle) {
        this.sampleNextChapterTitle = sampleNextChapterTitle;
    }

    public void setSampleParagraph(String sampleParagraph) {
        this.sampleParagraph = sampleParagraph;
    }

    public void setSampleTitle(String sampleTitle) {
        this.sampleTitle = sampleTitle;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
