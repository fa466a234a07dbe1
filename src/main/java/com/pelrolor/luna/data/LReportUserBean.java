/*
 * Serializable holder of one int action type, with a getter only.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LReportUserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int actionType;

    public int getActionType() {
        return actionType;
    }
}
