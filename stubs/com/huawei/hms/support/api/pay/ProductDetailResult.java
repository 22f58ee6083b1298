package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;

import java.util.List;

/** Stand-in for the HMS answer to a product query: the products found and those that failed. */
public class ProductDetailResult {
    private final List<ProductDetail> fProductList;
    private final List<ProductFailObject> fFailList;

    public ProductDetailResult(List<ProductDetail> productList, List<ProductFailObject> failList) {
        fProductList = productList;
        fFailList = failList;
    }

    public List<ProductDetail> getProductList() { return fProductList; }
    public List<ProductFailObject> getFailList() { return fFailList; }
}
