/*
 * Generic response wrapper with a numeric code, a message and a payload of type T. It is
 * Serializable so it can go through Java serialization, and CacheTransformers stores it when code
 * equals CachePaths.resultOk.
 */
package com.pelrolor.luna.base;

import java.io.Serializable;

/**
 * Server response envelope: code, msg and data.
 */
public class ReusltOK<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;

    private String msg;

    /**
     * Filled from JSON; if a subclass declares its own data field, CacheTransformers.read fills
     * that field instead.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
