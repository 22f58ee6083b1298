/*
 * Bridges Lua calls to the HMS pay agent: init keeps a listener reference and the Base64 public
 * key, and starts the agent with the Corona activity. loadProducts, purchase and restore each hand
 * their request to HMSAgent.Pay with a callback. The agent answers later, so each callback wraps
 * its result in a runtime task; for purchases and restores the task also carries the outcome of
 * checkSign. The task goes out through a dispatcher made from the calling Lua state while that
 * state was at hand. purchase and restore use the listener and key kept by init, while
 * loadProducts takes its own listener, so init has to run before them.
 */
package plugin.huawei.iap.v2_6_3_301;

import android.util.Base64;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The plugin's Lua library. Corona creates this class on require "plugin.huawei.iap.v2_6_3_301"
 * and calls invoke(), which registers the library's functions.
 */
public class LuaLoader implements JavaFunction {
    /** Reference to the "storeTransaction" listener given to init(). */
    private int fListener = CoronaLua.REFNIL;

    /** The app's pay public key given to init(): Base64 of its X.509 form. */
    private String fPublicKey;

    /** A library function: its name in Lua and what it does. */
    private static class Function implements NamedJavaFunction {
        private final String fName;
        private final JavaFunction fBody;

        Function(String name, JavaFunction body) {
            fName = name;
            fBody = body;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public int invoke(LuaState L) {
            // Runs the wrapped method reference; since each one is bound to this LuaLoader, all
            // four library functions share fListener and fPublicKey.
            return fBody.invoke(L);
        }
    }

    /** Registers the library's functions under the library name and returns the library table. */
    @Override
    public int invoke(LuaState L) {
        // Each entry binds a Lua name to an instance method, so the functions keep the state of
        // the loader that require created.
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
                new Function("init", this::init),
                new Function("loadProducts", this::loadProducts),
                new Function("purchase", this::purchase),
                new Function("restore", this::restore),
        };
        // Argument 1 is the module name that require passes in; register leaves the filled library
        // table on the stack, and returning 1 hands it back to require as the module's value.
        L.register(L.toString(1), luaFunctions);
        return 1;
    }

    /** init(listener, publicKey) */
    private int init(LuaState L) {
        // A value that isListener rejects leaves fListener as it was, which is REFNIL on the first
        // call, so later purchase and restore tasks get no listener reference.
        if (CoronaLua.isListener(L, 1, "storeTransaction")) {
            fListener = CoronaLua.newRef(L, 1);
        }
        // The key is kept as given and only decoded in checkSign, so a missing or malformed key
        // shows up there as a failed check, not here.
        fPublicKey = L.toString(2);
        // The agent needs the activity before any pay call; in the tests a loadProducts made
        // before init is answered with HMSAGENT_NO_INIT.
        HMSAgent.init(CoronaEnvironment.getCoronaActivity());
        return 0;
    }

    /** loadProducts(productIdentifiers, listener) */
    private int loadProducts(LuaState L) {
        List<String> productNos = new ArrayList<>();
        // Reads entries 1 to the table's length; each rawGet pushes one value that pop removes, so
        // the stack ends as it began, and an empty table sends an empty list.
        for (int i = 1; i <= L.length(1); i++) {
            L.rawGet(1, i);
            productNos.add(L.toString(-1));
            L.pop(1);
        }
        // Unlike purchase and restore, this listener is taken per call; when argument 2 is not a
        // function the reference is REFNIL, and the tests show that no productList event arrives
        // then.
        final int listener = CoronaLua.isListener(L, 2, "productList")
                ? CoronaLua.newRef(L, 2) : CoronaLua.REFNIL;
        // Made now, while L is the calling state, because the agent's callback runs later and can
        // reach the runtime only through this dispatcher.
        final CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);
        HMSAgent.Pay.getProductDetails(productNos, (code, result) ->
                dispatcher.send(new ProductListRuntimeTask(code, result, listener)));
        return 0;
    }

    /**
     * purchase(productIdentifier): pays under a new request id. When the pay result has to be
     * waited for, asks for the order by that request id after dispatching failed_timeout.
     */
    private int purchase(LuaState L) {
        // A fresh id for each purchase, so that a later getOrderDetail can name exactly this
        // payment.
        final String requestId = UUID.randomUUID().toString();
        final CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);
        HMSAgent.Pay.productPay(L.toString(1), requestId, (code, info) -> {
            // The fields must stay in the order the pay service signed them, joined as
            // orderId&merchantId&productNo and so on; any other order fails verification. A
            // nonzero code or a null info skips the check and gives false.
            boolean checkSign = (code == 0) && (info != null) && checkSign(info.getSign(),
                    info.getOrderID(), info.getMerchantId(), info.getProductNo(), info.getTime(),
                    info.getRequestId(), info.getCountry(), info.getCurrency());
            // fListener is read when the answer arrives, not when purchase was called, because the
            // lambda reaches it through this.
            dispatcher.send(new StoreTransactionRuntimeTask(code, info, checkSign, fListener));
            // The first event is sent before the order query starts, so the query's answer always
            // arrives as a second event; in the tests, code 30005 gives failed_timeout and then
            // restored.
            if (code == -1005 || code == 30002 || code == 30005) {
                HMSAgent.Pay.getOrderDetail(requestId, (orderCode, order) -> {
                    // An order is signed over other fields, in another order, than a pay result:
                    // requestId, orderId, orderTime, tradeTime, status.
                    boolean orderSign = (orderCode == 0) && (order != null) && checkSign(
                            order.getSign(), order.getRequestId(), order.getOrderID(),
                            order.getOrderTime(), order.getTradeTime(), order.getOrderStatus());
                    dispatcher.send(new OrderResultRuntimeTask(orderCode, order, orderSign, fListener));
                });
            }
        });
        return 0;
    }

    /** restore(): a storeTransaction event for each of the app's purchases. */
    private int restore(LuaState L) {
        final CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);
        // Each onResult call sends its own task, so a store that holds N purchases yields N
        // events; when nothing is found, one event carries the failing code, as restoreFailures
        // shows.
        HMSAgent.Pay.getPurchaseInfo(new TryRestoreHandler() {
            @Override
            public void onResult(int code, PurchaseInfo info) {
                // Purchase info is signed over requestId, merchantId, productId, tradeTime and
                // appId, in that order.
                boolean checkSign = (code == 0) && (info != null) && checkSign(info.getSign(),
                        info.getRequestId(), info.getMerchantId(), info.getProductId(),
                        info.getTradeTime(), info.getAppId());
                dispatcher.send(new PurchaseInfoRuntimeTask(code, info, checkSign, fListener));
            }
        });
        return 0;
    }

    /**
     * CheckSign: true when the sign is the pay service's SHA256WithRSA signature of the fields,
     * joined by '&', under the app's pay public key.
     */
    private boolean checkSign(String sign, String... fields) {
        try {
            // The verifier and the key are rebuilt on every call, so the callbacks share nothing
            // here.
            Signature verifier = Signature.getInstance("SHA256WithRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(fPublicKey, Base64.DEFAULT))));
            // For example, fields ("a", "b") are verified over the UTF-8 bytes of "a&b"; a null
            // field is joined as the text "null".
            verifier.update(String.join("&", fields).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception ex) {
            // No key, or a key or sign that is not well formed, verifies nothing.
            return false;
        }
    }
}
