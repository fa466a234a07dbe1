/*
 * Holds one reader comment on a book together with the commenter's identity, the score given, like
 * data and comment counters. Fields are filled through setters, and bookScore and likeCount start
 * at 0. getUserName depends on the running app: when no name was set it reads a default from the
 * app's string resources, so it needs LunaApplication's instance to exist.
 */
package com.pelrolor.luna.data.bookDetail;

import android.text.TextUtils;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;

import java.io.Serializable;

/**
 * 书籍详情的评论
 */

public class LComment implements Serializable {

    private static final long serialVersionUID = -5057327903294345356L;
    private String avatar;// 头像
    private int bookScore = 0;// 书籍分数
    private boolean canComment;// 是否可以评论
    private int commentCount;// 评论总数
    private long commentId;// 评论ID
    /**
     * Stored as a raw long; this class does no conversion or formatting of the value.
     */
    private long commentTimestamp;// 评论时间（时间戳）
    private String content;// 评论内容
    private boolean iLike;// 是否点赞
    private int likeCount = 0;// 点赞总数
    private String uid;// 用户ID
    private String userName;// 用户昵称

    public LComment() {

    }

    public String getAvatar() {
        return avatar;
    }

    public int getBookScore() {
        return bookScore;
    }

    public boolean getCanComment() {
        return canComment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getCommentTimestamp() {
        return commentTimestamp;
    }

    public String getContent() {
        return content;
    }

    public boolean getILike() {
        return iLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the
        // default_user_name resource text; the field itself is left unchanged, so a later
        // setUserName takes effect on the next call.
        if (TextUtils.isEmpty(userName)) {
            return LunaApplication.getInstance().getResources().getString(R.string.default_user_name);
        } else {
            return userName;
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookScore(int bookScore) {
        this.bookScore = bookScore;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentTimestamp(long commentTimestamp) {
        this.commentTimestamp = commentTimestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setILike(boolean iLike) {
        this.iLike = iLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
