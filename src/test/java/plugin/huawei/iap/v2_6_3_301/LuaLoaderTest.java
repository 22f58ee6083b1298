/*
 * Each test runs Lua through ExampleHost.run with PRELUDE in front, then reads back the global log
 * that record filled and splits it into events, in the order the listeners were called. HMSAgent's
 * catalogue, orders, pay answer and merchant id are static, so they outlive a single Lua state.
 * The @Before reset clears them for each test, and a test that runs several chunks keeps what an
 * earlier chunk did unless it resets. Assertions match whole "path=value" lines rather than
 * tables, because Lua's pairs gives no fixed field order.
 */
package plugin.huawei.iap.v2_6_3_301;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.huawei.android.hms.agent.HMSAgent;
import com.naef.jnlua.LuaState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.security.KeyPairGenerator;

/** The plugin's jobs, from Lua through LuaLoader as the host joins it. */
@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
    /** Sets up one product and records each event as lines "path=value", events ending in "--". */
    private static final String PRELUDE = String.join("\n",
            "console = luajava.bindClass('com.huawei.android.hms.agent.HMSAgent$Console')",
            "console:addProduct('coins_100', '100 coins', 'A bag of coins', 990000, 'EUR', 'DE')",
            "log = ''",
            "local function put(t, prefix)",
            "  for k, v in pairs(t) do",
            "    if type(v) == 'table' then put(v, prefix .. k .. '.')",
            "    else log = log .. prefix .. k .. '=' .. tostring(v) .. '\\n' end",
            "  end",
            "end",
            "function record(event) put(event, '') log = log .. '--\\n' end",
            "iap = require 'plugin.huawei.iap.v2_6_3_301'",
            "");

    @Before
    public void resetStore() {
        // Without this reset, an init or purchase from an earlier test would leak in through the
        // static state.
        HMSAgent.Console.reset();
    }

    private static String[] events(String lua) {
        // Each call makes a new activity and a new Lua state; only HMSAgent's static state carries
        // over between calls.
        LuaState L = ExampleHost.run(new ByteArrayInputStream((PRELUDE + lua).getBytes(UTF_8)), "test");
        L.getGlobal("log");
        String log = L.toString(-1);
        // Every event ends in "--\n", and split drops the trailing empty piece, so
        // "a=1\n--\nb=2\n--\n" gives two events; an empty log counts as zero events, not as one
        // empty string.
        return log.isEmpty() ? new String[0] : log.split("--\n");
    }

    private static void assertHas(String event, String... lines) {
        for (String line : lines) {
            // The appended newline makes the value match to its end, so "errorType=3" would not
            // pass for an event with errorType=30000.
            assertTrue(event, event.contains(line + "\n"));
        }
    }

    /** Asserts that the transaction has each of these fields, whatever their values. */
    private static void assertFields(String event, String... keys) {
        for (String key : keys) {
            // Used for ids, times and signs, which HMSAgent makes random or takes from the clock.
            assertTrue(key, event.contains("transaction." + key + "="));
        }
    }

    /**
     * A fresh 1024-bit key that signed nothing in the store, so every sign checked against it
     * fails.
     */
    private static String otherKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void loadProductsDispatchesProductsAndInvalidProducts() {
        // Asks for one product that the prelude added and one that it did not, so both lists of
        // the productList event get filled.
        String[] events = events("iap.init(record, console:publicKey())\n"
                + "iap.loadProducts({ 'coins_100', 'gems_1' }, record)");
        assertEquals(1, events.length);
        // localizedPrice is what Console.addProduct formats from 990000 micros: 990000 / 1e6 =
        // 0.99 after the currency.
        assertHas(events[0], "name=productList", "products.1.title=100 coins",
                "products.1.description=A bag of coins", "products.1.localizedPrice=EUR 0.99",
                "products.1.productIdentifier=coins_100", "products.1.country=DE",
                "products.1.priceAmountMicros=990000", "products.1.priceCurrencyCode=EUR",
                "invalidProducts.1.productIdentifier=gems_1",
                "invalidProducts.1.errorType=" + HMSAgent.PRODUCT_NOT_EXIST,
                "invalidProducts.1.errorString=product not exist");
    }

    @Test
    public void loadProductsErrorPaths() {
        // No listener: nothing is dispatched and nothing fails.
        assertEquals(0, events("iap.init(record, console:publicKey())\n"
                + "iap.loadProducts({ 'coins_100' })").length);
        // A failed query, here before init: the error fields on the event itself.
        resetStore();
        // After the reset the agent has no activity, since this chunk never calls init, so the
        // query is refused.
        String[] events = events("iap.loadProducts({ 'coins_100' }, record)");
        assertEquals(1, events.length);
        assertHas(events[0], "name=productList", "isError=true",
                "errorType=" + HMSAgent.HMSAGENT_NO_INIT, "errorString=" + HMSAgent.HMSAGENT_NO_INIT);
    }

    @Test
    public void paidPurchaseIsPurchased() {
        // answerPaid changes the agent before purchase runs, so the pay answer is code 0 with a
        // signed result.
        String[] events = events("iap.init(record, console:publicKey())\n"
                + "console:answerPaid()\n"
                + "iap.purchase('coins_100')");
        assertEquals(1, events.length);
        assertHas(events[0], "name=storeTransaction", "transaction.state=purchased",
                "transaction.productIdentifier=coins_100", "transaction.country=DE",
                "transaction.currency=EUR", "transaction.packageName=org.robolectric.default");
        assertFields(events[0], "identifier", "date", "receipt", "signature", "requestId");
    }

    @Test
    public void latePayResultIsCheckedByOrder() {
        // The pay answer is the wait code, so one purchase yields two events: the pay result, then
        // the order query's answer.
        String[] events = events("iap.init(record, console:publicKey())\n"
                + "console:answerPaidLate()\n"
                + "iap.purchase('coins_100')");
        assertEquals(2, events.length);
        assertHas(events[0], "transaction.state=failed_timeout", "transaction.isError=true",
                "transaction.errorType=" + HMSAgent.PAY_STATE_NET_ERROR);
        assertHas(events[1], "transaction.state=restored", "transaction.status=paid");
        assertFields(events[1], "requestId", "orderId", "orderDate", "tradeDate", "sign");
    }

    @Test
    public void purchaseFailures() throws Exception {
        // Unpaid, as the stand-in comes: the user cancels.
        String[] events = events("iap.init(record, console:publicKey())\niap.purchase('coins_100')");
        assertEquals(1, events.length);
        assertHas(events[0], "transaction.state=failed", "transaction.errorType=30000");
        // A product that the catalogue lacks.
        events = events("iap.init(record, console:publicKey())\nconsole:answerPaid()\n"
                + "iap.purchase('gems_1')");
        assertEquals(1, events.length);
        // The missing product is checked before the pay answer is looked at, so answerPaid does
        // not help a product the catalogue lacks.
        assertHas(events[0], "transaction.state=failed",
                "transaction.errorType=" + HMSAgent.PRODUCT_NOT_EXIST);
        // Paid, but checked against another key than the store's.
        events = events("iap.init(record, '" + otherKey() + "')\nconsole:answerPaid()\n"
                + "iap.purchase('coins_100')");
        assertEquals(1, events.length);
        // The store's sign is correct, but verified under otherKey it fails, which turns a paid
        // result into failed_sign.
        assertHas(events[0], "transaction.state=failed_sign", "transaction.isError=true");
    }

    @Test
    public void restoreGivesEachPurchase() {
        // HMSAgent records the order when purchase is called, not when its answer runs, so restore
        // in the same chunk already finds it; the first event is the purchase, the second the
        // restore.
        String[] events = events("iap.init(record, console:publicKey())\n"
                + "console:answerPaid()\n"
                + "iap.purchase('coins_100')\n"
                + "iap.restore()");
        assertEquals(2, events.length);
        assertHas(events[1], "transaction.state=restored", "transaction.productIdentifier=coins_100",
                "transaction.merchantId=org.robolectric.default",
                "transaction.appId=org.robolectric.default");
        assertFields(events[1], "requestId", "date");
    }

    @Test
    public void restoreFailures() throws Exception {
        // Nothing bought.
        String[] events = events("iap.init(record, console:publicKey())\niap.restore()");
        assertEquals(1, events.length);
        assertHas(events[0], "transaction.state=failed",
                "transaction.errorType=" + HMSAgent.RESULT_NOT_FOUND);
        // Bought, but checked against another key than the store's.
        events = events("iap.init(record, '" + otherKey() + "')\nconsole:answerPaid()\n"
                + "iap.purchase('coins_100')\niap.restore()");
        assertEquals(2, events.length);
        // errorType=0 is the code of the query, which succeeded; only the sign check failed.
        assertHas(events[1], "transaction.state=failed_sign", "transaction.errorType=0",
                "transaction.errorString=CheckSign failed!");
    }
}
