package com.huawei.hms.support.api.pay;

/** Stand-in for the HMS answer to an order query: one order, signed by the pay service. */
public class OrderResult {
    private final int fReturnCode;
    private final String fReturnDesc;
    private final String fRequestId;
    private final String fOrderID;
    private final String fOrderTime;
    private final String fTradeTime;
    private final String fOrderStatus;
    private final String fSign;

    /**
     * Every field is set only here and stays final, unlike the HMS class, which has setters.
     */
    public OrderResult(int returnCode, String returnDesc, String requestId, String orderID,
            String orderTime, String tradeTime, String orderStatus, String sign) {
        fReturnCode = returnCode;
        fReturnDesc = returnDesc;
        fRequestId = requestId;
        fOrderID = orderID;
        fOrderTime = orderTime;
        fTradeTime = tradeTime;
        fOrderStatus = orderStatus;
        fSign = sign;
    }

    public int getReturnCode() { return fReturnCode; }
    public String getReturnDesc() { return fReturnDesc; }
    public String getRequestId() { return fRequestId; }
    public String getOrderID() { return fOrderID; }
    public String getOrderTime() { return fOrderTime; }
    public String getTradeTime() { return fTradeTime; }
    public String getOrderStatus() { return fOrderStatus; }
    public String getSign() { return fSign; }
}
