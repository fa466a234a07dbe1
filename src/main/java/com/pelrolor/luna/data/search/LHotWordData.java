/*
 * Carries a list of strings on top of LNetworkResult; getData passes the stored list through
 * JsonUtils.toJson and parses that JSON back with Gson as a List<String>, returning the parsed
 * result.
 */
package com.pelrolor.luna.data.search;

import com.google.gson.reflect.TypeToken;
import com.pelrolor.luna.data.LNetworkResult;

import java.util.List;

import app.util2.JsonUtils;

public class LHotWordData extends LNetworkResult {

    private static final long serialVersionUID = -1958629085321821386L;

    public List<String> data;

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public List<String> getData() {
        return JsonUtils.gson.fromJson(JsonUtils.toJson(data), new TypeToken<List<String>>() {
        }.getType());
    }
}
