/*
 * Renames four CachePaths result codes; each constant takes its value from CachePaths, so the
 * numbers live there and only the names live here.
 */
package common;

import app.core.CachePaths;

/**
 * Server codes of chapter config and order answers, under the names the reader uses.
 */
public final class ResponseCode {
    public static final int SUCCESS = CachePaths.resultOk;
    public static final int NEED_LOGIN = CachePaths.needLoginCode;
    public static final int ACCOUNT_ABNORMAL = CachePaths.tokenExpiredCode;
    public static final int INSUFFICIENT_BALANCE = CachePaths.statusCode201Alt;

    private ResponseCode() {
    }
}
