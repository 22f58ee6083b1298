package com.huawei.hms.support.api.entity.pay;

/** Stand-in for the HMS entry of a product that a product query could not give, and why. */
public class ProductFailObject {
    private final String fProductNo;
    private final int fCode;
    private final String fMsg;

    public ProductFailObject(String productNo, int code, String msg) {
        fProductNo = productNo;
        fCode = code;
        fMsg = msg;
    }

    public String getProductNo() { return fProductNo; }
    public int getCode() { return fCode; }
    public String getMsg() { return fMsg; }
}
