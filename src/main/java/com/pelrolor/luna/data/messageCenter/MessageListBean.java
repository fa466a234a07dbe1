/*
 * One page of the message center: the MessageListItemBean entries in list order.
 */
package com.pelrolor.luna.data.messageCenter;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MessageListItemBean> list;

    public List<MessageListItemBean> getList() {
        return list;
    }
}
