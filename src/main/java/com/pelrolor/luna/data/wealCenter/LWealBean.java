/*
 * Serializable entry for the gift list that is either a section title or a reward task with a
 * token count, title, detail, read progress, a completion state code and the text shown on its
 * button. readTasks nests further LWealBean entries, so one entry can hold a list of sub-tasks of
 * the same shape. All fields use plain getters and setters with no checks.
 */
package com.pelrolor.luna.data.wealCenter;

import java.io.Serializable;
import java.util.List;

public class LWealBean implements Serializable
{
    /**
     * A fixed serialVersionUID keeps Java serialization of stored instances compatible while the
     * class changes in compatible ways.
     */
    private static final long serialVersionUID = -7925432225597054407L;
    /**
     * 是否是一个标题
     */
    private boolean isSectionTitle;
    /**
     * 代币数
     */
    private int giftCount;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String detail;
    /**
     * 截止到当前时间 已经阅读的 任务
     */
    private int hasGetReadTaskCount;
    /**
     * 阅读计时的 经过时间的
     */
    private long readTime;
    /**
     * 当前阅读任务已经达到了哪个完成度
     */
    private int readProgress;
    private int completeStateCode;
    /**
     * 显示在按钮上的 文字
     */
    private String completeStateTitle;

    private int code;

    private List<LWealBean> readTasks;


    public int getCode() {
        return code;
    }

    public int getCompleteStateCode() {
        return completeStateCode;
    }

    public String getCompleteStateTitle() {
        return completeStateTitle;
    }

    public String getDetail() {
        return detail;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getHasGetReadTaskCount() {
        return hasGetReadTaskCount;
    }

    public int getReadProgress() {
        return readProgress;
    }

    /**
     * Returns the stored list reference itself, so changing the returned list changes this entry's
     * sub-tasks; it is null until setReadTasks is called.
     */
    public List<LWealBean> getReadTasks() {
        return readTasks;
    }

    /**
     * readTime is held as a long, unlike the int progress and count fields, so it accepts values
     * beyond the int range.
     */
    public long getReadTime() {
        return readTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSectionTitle() {
        return isSectionTitle;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompleteStateCode(int completeStateCode) {
        this.completeStateCode = completeStateCode;
    }

    public void setCompleteStateTitle(String completeStateTitle) {
        this.completeStateTitle = completeStateTitle;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setHasGetReadTaskCount(int hasGetReadTaskCount) {
        this.hasGetReadTaskCount = hasGetReadTaskCount;
    }

    public void setReadProgress(int readProgress) {
        this.readProgress = readProgress;
    }

    public void setReadTasks(List<LWealBean> readTasks) {
        this.readTasks = readTasks;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setSectionTitle(boolean sectionTitle) {
        isSectionTitle = sectionTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
