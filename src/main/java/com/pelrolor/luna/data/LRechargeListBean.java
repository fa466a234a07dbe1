/*
 * Serializable entry of a recharge list holding count, timestamp, source, resource type and type,
 * each read and written through plain getters and setters without checks.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LRechargeListBean implements Serializable {

    /**
     * 充值数量
     */
    private int count;
    /**
     * 充值时间戳
     */
    private long createTs;
    /**
     * 充值来源
     */
    private String from;
    /**
     * 充值获得的资源类型
     */
    private int resourceType;
    /**
     * Fixed version ID for Java serialization; changing it makes objects written with the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1658066933121674425L;
    /**
     * 充值类型
     */
    private int type;

    public int getCount() {
        return count;
    }

    /**
     * Returned as stored; no unit conversion happens here.
     */
    public long getCreateTs() {
        return createTs;
    }

    public String getFrom() {
        return from;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
