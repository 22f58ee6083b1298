package com.huawei.hms.support.api.pay;

/** Stand-in for the HMS result of a product payment, signed by the pay service. */
public class ProductPayResultInfo {
    private final int fReturnCode;
    private final String fErrMsg;
    private final String fOrderID;
    private final String fMerchantId;
    private final String fProductNo;
    private final String fTime;
    private final String fRequestId;
    private final String fCountry;
    private final String fCurrency;
    private final String fSign;

    /**
     * Every field is set only here and stays final, unlike the HMS class, which has a no-argument
     * constructor and setters.
     */
    public ProductPayResultInfo(int returnCode, String errMsg, String orderID, String merchantId,
            String productNo, String time, String requestId, String country, String currency,
            String sign) {
        fReturnCode = returnCode;
        fErrMsg = errMsg;
        fOrderID = orderID;
        fMerchantId = merchantId;
        fProductNo = productNo;
        fTime = time;
        fRequestId = requestId;
        fCountry = country;
        fCurrency = currency;
        fSign = sign;
    }

    public int getReturnCode() { return fReturnCode; }
    public String getErrMsg() { return fErrMsg; }
    public String getOrderID() { return fOrderID; }
    public String getMerchantId() { return fMerchantId; }
    public String getProductNo() { return fProductNo; }
    public String getTime() { return fTime; }
    public String getRequestId() { return fRequestId; }
    public String getCountry() { return fCountry; }
    public String getCurrency() { return fCurrency; }
    public String getSign() { return fSign; }
}
