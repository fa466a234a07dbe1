/*
 * One message-center entry pairing a jump string with its JumpDataBean and a layout string with
 * its LayoutDataBean, plus an id and createTs as longs and a read flag.
 */
package com.pelrolor.luna.data.messageCenter;

import java.io.Serializable;

public class MessageListItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String jump;
    private JumpDataBean jumpData;
    private String layout;
    private LayoutDataBean layoutData;
    private long createTs;
    private boolean read;

    public long getId() {
        return id;
    }

    public String getJump() {
        return jump;
    }

    public JumpDataBean getJumpData() {
        return jumpData;
    }

    public String getLayout() {
        return layout;
    }

    public LayoutDataBean getLayoutData() {
        return layoutData;
    }

    public long getCreateTs() {
        return createTs;
    }

    public boolean getRead() {
        return read;
    }

    /**
     * The only setter, so read is the one field that can change after the entry is built.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
