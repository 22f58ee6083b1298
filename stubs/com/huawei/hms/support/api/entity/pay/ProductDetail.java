package com.huawei.hms.support.api.entity.pay;

/** Stand-in for an HMS product's details: one entry of the pay stand-in's catalogue. */
public class ProductDetail {
    private final String fProductNo;
    private final String fProductName;
    private final String fProductDesc;
    private final String fPrice;
    private final long fMicrosPrice;
    private final String fCurrency;
    private final String fCountry;

    /**
     * Fields are set only here and stay final; the HMS class instead has a no-argument constructor
     * and setters.
     */
    public ProductDetail(String productNo, String productName, String productDesc, String price,
            long microsPrice, String currency, String country) {
        fProductNo = productNo;
        fProductName = productName;
        fProductDesc = productDesc;
        fPrice = price;
        fMicrosPrice = microsPrice;
        fCurrency = currency;
        fCountry = country;
    }

    public String getProductNo() { return fProductNo; }
    public String getProductName() { return fProductName; }
    public String getProductDesc() { return fProductDesc; }
    public String getPrice() { return fPrice; }
    public long getMicrosPrice() { return fMicrosPrice; }
    public String getCurrency() { return fCurrency; }
    public String getCountry() { return fCountry; }
}
