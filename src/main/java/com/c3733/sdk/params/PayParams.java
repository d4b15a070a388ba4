/*
 * Holds one order's product id, price, description, server id, user id and extra text. All are
 * fixed at construction and stored as given, with no checks. SDKCore's pay puts the product id at
 * the end of its payError message.
 */
package com.c3733.sdk.params;

/**
 * 支付参数
 */
public class PayParams {
    private final String productId;
    private final double price;
    private final String description;
    private final String serverId;
    private final String userId;
    private final String others;

    public PayParams(String productId, double price, String description,
                     String serverId, String userId, String others) {
        this.productId = productId;
        this.price = price;
        this.description = description;
        this.serverId = serverId;
        this.userId = userId;
        this.others = others;
    }

    public String getProductId() {
        return productId;
    }
}
