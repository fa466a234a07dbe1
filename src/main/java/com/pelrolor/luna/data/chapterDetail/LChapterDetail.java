/*
 * Serializable chapter record with an id, title, text content, order number, encrypted flag and
 * pay state. Fields are only stored and returned. Nothing here decrypts content or interprets
 * payState, and getStringId renders the id as text.
 */
package com.pelrolor.luna.data.chapterDetail;

import java.io.Serializable;

public class LChapterDetail implements Serializable
{
    private static final long serialVersionUID = 4986848356891720590L;

    private long id;

    private String title;

    private String content;

    private int order;

    /**
     * Records only whether content is encrypted; getContent returns the stored string unchanged in
     * either case.
     */
    private boolean encrypted;

    private int payState;

    public String getContent()
    {
        return content;
    }

    public long getId()
    {
        return id;
    }

    public int getOrder()
    {
        return order;
    }

    public int getPayState()
    {
        return payState;
    }

    public String getStringId()
    {
        return id + "";
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isEncrypted()
    {
        return encrypted;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setEncrypted(boolean encrypted)
    {
        this.encrypted = encrypted;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setPayState(int payState)
    {
        this.payState = payState;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
