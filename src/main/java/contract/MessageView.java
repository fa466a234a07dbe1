/*
 * Message center screen: a page of messages with a pull-to-refresh flag, completion and error
 * codes.
 */
package contract;

import com.pelrolor.luna.data.messageCenter.MessageListItemBean;

import java.util.List;

import f3.BaseView;

public interface MessageView extends BaseView {
    void complete();

    void showMessages(List<MessageListItemBean> data, boolean pull2Refresh);

    void showError(int code);
}
