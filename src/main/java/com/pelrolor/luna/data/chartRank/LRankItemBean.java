/*
 * One ranking response whose books arrive as a list of untyped key-value maps rather than typed
 * beans, read by key.
 */
package com.pelrolor.luna.data.chartRank;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LRankItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Map<String, Object>> books;

    public List<Map<String, Object>> getBooks() {
        return books;
    }
}
