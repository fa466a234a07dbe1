/*
 * Generic ReusltOK subclass that adds no fields, only its own serialization version.
 */
package com.pelrolor.luna.data;

import com.pelrolor.luna.base.ReusltOK;

/**
 * A result kept in the local cache; it goes down the same stream as the server's ReusltOK, so a
 * subclass holds the data and answers getData().
 */
public class LNetworkResult<T> extends ReusltOK<T> {

    private static final long serialVersionUID = 1L;
}
