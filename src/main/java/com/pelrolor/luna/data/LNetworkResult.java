package com.pelrolor.luna.data;

import java.io.Serializable;

/**
 * Base of results kept in the local cache; subclasses hold the data.
 */
public class LNetworkResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public T getData() {
        return null;
    }
}
