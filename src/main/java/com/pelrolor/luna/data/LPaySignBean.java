/*
 * Serializable record of a payment: order id, signature and original JSON come through the
 * constructor, plus an optional order GID, description and SKU filled in by setters.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LPaySignBean implements Serializable {
    private static final long serialVersionUID = 8504775707671883813L;

    /**
     * originalJson
     */
    private String originalJson;

    /**
     * signature
     */
    private String signature;

    /**
     * Starts as an empty string, unlike payDes and skuId, which stay null until set.
     */
    private String orderGID = "";

    private long orderId;

    /**
     * 支付内容描述
     */
    private String payDes;
    /**
     * skuid
     */
    private String skuId;

    /**
     * The only constructor, so every instance starts with an order id, signature and original
     * JSON; none of them is checked for null.
     */
    public LPaySignBean(long orderId, String signature, String originalJson) {
        this.orderId = orderId;
        this.signature = signature;
        this.originalJson = originalJson;
    }

    public String getOrderGID() {
        return orderGID;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPayDes() {
        return payDes;
    }

    public String getSignature() {
        return signature;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setOrderGID(String orderGID) {
        this.orderGID = orderGID;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPayDes(String payDes) {
        this.payDes = payDes;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Replaces the signature passed to the constructor.
     */
    public void setsSignature(String signature) {
        this.signature = signature;
    }
}
