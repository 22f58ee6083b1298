package com.huawei.hms.support.api.entity.pay;

/** Stand-in for HMS purchase information: one purchase that a purchase query finds, signed. */
public class PurchaseInfo {
    private final String fRequestId;
    private final String fMerchantId;
    private final String fProductId;
    private final String fTradeTime;
    private final String fAppId;
    private final String fSign;

    /**
     * Set only here and final, unlike the HMS class, which fills its fields through setters.
     */
    public PurchaseInfo(String requestId, String merchantId, String productId, String tradeTime,
            String appId, String sign) {
        fRequestId = requestId;
        fMerchantId = merchantId;
        fProductId = productId;
        fTradeTime = tradeTime;
        fAppId = appId;
        fSign = sign;
    }

    public String getRequestId() { return fRequestId; }
    public String getMerchantId() { return fMerchantId; }
    public String getProductId() { return fProductId; }
    public String getTradeTime() { return fTradeTime; }
    public String getAppId() { return fAppId; }
    public String getSign() { return fSign; }
}
