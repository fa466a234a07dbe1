/*
 * Read-only ranking row for gifts: a name, avatar, present count, createTs as a long, and a me
 * flag that isMe returns.
 */
package com.pelrolor.luna.data.gifts;

import java.io.Serializable;

public class RankItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String avatar;
    private int presentCount;
    private long createTs;
    private boolean me;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public long getCreateTs() {
        return createTs;
    }

    public boolean isMe() {
        return me;
    }
}
