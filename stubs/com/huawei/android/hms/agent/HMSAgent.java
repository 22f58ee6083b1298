/*
 * Answers every call from static in-process state and a key pair made when the class loads, and
 * never reaches HMS as Huawei's agent does; that state outlives each Lua state until
 * Console.reset.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.huawei.android.hms.agent.common.handler.ICallbackResult;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Huawei's HMS agent and its pay service, a billing service that can't be had here.
 * It answers, later on the main thread, from its own state: the catalogue that a merchant sets up
 * through {@link Console}, the orders it took, and the RSA key pair it signs its answers with
 * (SHA256WithRSA over the answer's fields joined by '&'). The merchant id and app id are the
 * package name of the activity given to {@link #init}; a call before it answers HMSAGENT_NO_INIT.
 * It is unpaid by default: a purchase answers {@link #PAY_STATE_CANCEL} and takes no order. Only
 * {@link Console#answerPaid} or {@link Console#answerPaidLate} makes it take orders.
 */
public final class HMSAgent {
    public static final int PAY_STATE_SUCCESS = 0;
    /** The agent was not given an activity. */
    public static final int HMSAGENT_NO_INIT = -1000;
    /** An order or purchase query found nothing. */
    public static final int RESULT_NOT_FOUND = -1002;
    /** The user cancelled the payment. */
    public static final int PAY_STATE_CANCEL = 30000;
    /** The payment went through, but its result has to be waited for. */
    public static final int PAY_STATE_NET_ERROR = 30005;
    public static final int PRODUCT_NOT_EXIST = 30012;

    private static final KeyPair sKeys = newKeyPair();
    private static final Map<String, ProductDetail> sCatalogue = new LinkedHashMap<>();
    private static final List<Order> sOrders = new ArrayList<>();
    private static int sPayAnswer = PAY_STATE_CANCEL;
    private static String sMerchantId;

    private HMSAgent() {}

    /**
     * Only records the activity's package name and returns true; Huawei's agent also starts its
     * connection to HMS here.
     */
    public static boolean init(Activity activity) {
        sMerchantId = activity.getPackageName();
        return true;
    }

    /** The pay service's calls. */
    public static final class Pay {
        private Pay() {}

        public static void getProductDetails(
                List<String> productNos, ICallbackResult<ProductDetailResult> handler) {
            if (refusedBeforeInit(handler)) {
                return;
            }
            List<ProductDetail> products = new ArrayList<>();
            List<ProductFailObject> failed = new ArrayList<>();
            for (String productNo : productNos) {
                ProductDetail product = sCatalogue.get(productNo);
                if (product != null) {
                    products.add(product);
                } else {
                    failed.add(new ProductFailObject(productNo, PRODUCT_NOT_EXIST, "product not exist"));
                }
            }
            answer(handler, PAY_STATE_SUCCESS, new ProductDetailResult(products, failed));
        }

        public static void productPay(
                String productNo, String requestId, ICallbackResult<ProductPayResultInfo> handler) {
            if (refusedBeforeInit(handler)) {
                return;
            }
            ProductDetail product = sCatalogue.get(productNo);
            if (product == null || sPayAnswer == PAY_STATE_CANCEL) {
                answer(handler, (product == null) ? PRODUCT_NOT_EXIST : PAY_STATE_CANCEL, null);
                return;
            }
            Order order = new Order(requestId, product);
            sOrders.add(order);
            answer(handler, sPayAnswer, (sPayAnswer != PAY_STATE_SUCCESS) ? null
                    : new ProductPayResultInfo(PAY_STATE_SUCCESS, "success", order.fOrderId,
                            sMerchantId, productNo, order.fTime, requestId, product.getCountry(),
                            product.getCurrency(), sign(order.fOrderId, sMerchantId, productNo,
                                    order.fTime, requestId, product.getCountry(), product.getCurrency())));
        }

        public static void getOrderDetail(String requestId, ICallbackResult<OrderResult> handler) {
            if (refusedBeforeInit(handler)) {
                return;
            }
            for (Order order : sOrders) {
                if (order.fRequestId.equals(requestId)) {
                    answer(handler, PAY_STATE_SUCCESS, new OrderResult(PAY_STATE_SUCCESS, "success",
                            requestId, order.fOrderId, order.fTime, order.fTime, "paid",
                            sign(requestId, order.fOrderId, order.fTime, order.fTime, "paid")));
                    return;
                }
            }
            answer(handler, RESULT_NOT_FOUND, null);
        }

        /** Answers once for each purchase kept, or once with RESULT_NOT_FOUND when there is none. */
        public static void getPurchaseInfo(ICallbackResult<PurchaseInfo> handler) {
            if (refusedBeforeInit(handler)) {
                return;
            }
            if (sOrders.isEmpty()) {
                answer(handler, RESULT_NOT_FOUND, null);
            }
            for (Order order : sOrders) {
                String productNo = order.fProduct.getProductNo();
                answer(handler, PAY_STATE_SUCCESS, new PurchaseInfo(order.fRequestId, sMerchantId,
                        productNo, order.fTime, sMerchantId,
                        sign(order.fRequestId, sMerchantId, productNo, order.fTime, sMerchantId)));
            }
        }
    }

    /** What a merchant sets up in the store's console, and a test's controls of the stand-in. */
    public static final class Console {
        private Console() {}

        public static void addProduct(String productNo, String name, String description,
                long microsPrice, String currency, String country) {
            String price = String.format(Locale.US, "%s %.2f", currency, microsPrice / 1e6);
            sCatalogue.put(productNo, new ProductDetail(
                    productNo, name, description, price, microsPrice, currency, country));
        }

        /** The app's pay public key: Base64 of the X.509 form of the key that checks the signs. */
        public static String publicKey() {
            return Base64.encodeToString(sKeys.getPublic().getEncoded(), Base64.NO_WRAP);
        }

        /** From now on the user pays: purchases answer 0 with a signed result. */
        public static void answerPaid() {
            sPayAnswer = PAY_STATE_SUCCESS;
        }

        /** From now on the user pays, but purchases answer the wait code PAY_STATE_NET_ERROR. */
        public static void answerPaidLate() {
            sPayAnswer = PAY_STATE_NET_ERROR;
        }

        /** Back to as it comes: no catalogue, no orders, unpaid, no activity. */
        public static void reset() {
            sCatalogue.clear();
            sOrders.clear();
            sPayAnswer = PAY_STATE_CANCEL;
            sMerchantId = null;
        }
    }

    private static final class Order {
        final String fRequestId;
        final ProductDetail fProduct;
        final String fOrderId = UUID.randomUUID().toString();
        final String fTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

        Order(String requestId, ProductDetail product) {
            fRequestId = requestId;
            fProduct = product;
        }
    }

    /** Answers HMSAGENT_NO_INIT when no activity was given. */
    private static <R> boolean refusedBeforeInit(ICallbackResult<R> handler) {
        if (sMerchantId == null) {
            answer(handler, HMSAGENT_NO_INIT, null);
        }
        return sMerchantId == null;
    }

    private static <R> void answer(final ICallbackResult<R> handler, final int code, final R result) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onResult(code, result));
    }

    private static String sign(String... fields) {
        try {
            Signature signer = Signature.getInstance("SHA256WithRSA");
            signer.initSign(sKeys.getPrivate());
            signer.update(String.join("&", fields).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
