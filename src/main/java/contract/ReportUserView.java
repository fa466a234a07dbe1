/*
 * Report screen callbacks: the action reported, errors with code and message, and an optional like
 * result.
 */
package contract;

import f3.BaseView;

public interface ReportUserView extends BaseView {
    void onReportSuccess(int action);

    void onReportError(int code, String message);

    void showError(int code);

    // Not every screen of this contract has these; the others keep the no-op.
    default void onLikeResult(int action) {
    }
}
