/*
 * Holds an author's profile for the book detail area: display fields such as avatar, nickname and
 * intro, follower and book counters, whether the current user follows the author, and a list of
 * the author's books reusing the home-page book type. It has only a no-arg constructor and plain
 * accessors, so every field keeps its Java default (null, 0 or false) until a setter runs. Because
 * the class is Serializable, serializing an instance also serializes each LHomeBook in bookList.
 */
package com.pelrolor.luna.data.bookDetail;

import com.pelrolor.luna.data.homeData.LHomeBook;

import java.io.Serializable;
import java.util.List;

/**
 * 获取作者数据的bean
 */

public class LAuthorBean implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances of this class
     * unreadable.
     */
    private static final long serialVersionUID = 2791391841961340234L;
    private String avatar;
    private int bookCount;
    /**
     * Stored separately from bookCount, and nothing here keeps the count equal to the list size;
     * the list stays null when never set.
     */
    private List<LHomeBook> bookList;
    private int followerCount;
    private boolean hasFollow;
    private String intro;
    private String nickname;
    private String uid;

    public LAuthorBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<LHomeBook> getBookList() {
        return bookList;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setBookList(List<LHomeBook> bookList) {
        this.bookList = bookList;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
