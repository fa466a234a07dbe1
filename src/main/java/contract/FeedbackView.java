/*
 * Feedback screen callbacks: enable posting, report success, or report failure with its code.
 */
package contract;

import f3.BaseView;

public interface FeedbackView extends BaseView {
    void enablePost();

    void onReportSuccess();

    void onReportFailed(int code);
}
