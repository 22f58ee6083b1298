package plugin.huawei.iap.v2_6_3_301;

import android.util.Log;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.naef.jnlua.LuaState;

import java.util.List;

/**
 * Dispatches a Huawei product list to the corresponding Lua table, triggered from the UI thread.
 */
public class ProductListRuntimeTask implements CoronaRuntimeTask {

    /**
     * Reference to a Lua listener/callback to invoke when the request to fetch the product list has completed.
     * This callback takes only 1 parameter, a table containing the product list information.
     */
    private int fListener;

    /**
     * Reference to Huawei's product detail result class containing information on each fetched product.
     * This can be null if the product list request failed.
     */
    private ProductDetailResult fResult;

    /**
     * Zero means success only when fResult is also non-null.
     */
    private int fResultCode;

    /**
     * Creates a new task used to dispatch a product list to the corresponding Lua table, triggered by the UI thread.
     * @param resultCode Numeric value indicating if the product list request succeeded or failed.
     * @param result Reference to Huawei's IAP product detail result class.
     * @param listener Reference to the Lua listener/callback to be called with the given product list.
     */
    public ProductListRuntimeTask(int resultCode, ProductDetailResult result, int listener) {
        this.fListener = listener;
        this.fResult = result;
        this.fResultCode = resultCode;
    }

    /**
     * Pushes the given product list into a Lua table and invokes the corresponding Lua callback.
     * This method is automatically called by Corona from the main/UI thread.
     */
    @Override
    public void executeUsing(CoronaRuntime runtime) {
        // With no listener there is nothing to call or release.
        if (this.fListener == CoronaLua.REFNIL) {
            return;
        }

        // Fetch the Lua state.
        LuaState luaState = runtime.getLuaState();

        // The request succeeded only with a zero result code and a product detail result.
        boolean isSuccessful = (this.fResultCode == 0) && (this.fResult != null);

        // Push the results into a Lua table before dispatching to the event listener.
        try {
            // The event table is now on top. On failure the error fields go directly on it, with
            // no nested table.
            CoronaLua.newEvent(luaState, "productList");

            // Example: code 0 with a null result gives isError true, errorType 0 and errorString
            // "0".
            if (isSuccessful == false) {
                luaState.pushBoolean(true);
                luaState.setField(-2, "isError");
                luaState.pushNumber(this.fResultCode);
                luaState.setField(-2, "errorType");
                luaState.pushString(Integer.toString(this.fResultCode));
                luaState.setField(-2, "errorString");
            } else {
                // Push all valid products.
                luaState.newTable();
                // A null list still leaves an empty products table, so a successful event always
                // has a products field.
                List<ProductDetail> products = this.fResult.getProductList();
                if (products != null) {
                    // Lua arrays start at 1, so product i goes to key i + 1. The first product (i
                    // = 0) lands at products[1].
                    for (int i = 0; i < products.size(); i++) {
                        // Stack here: product table at -1, products array at -2, event at -3.
                        luaState.newTable();
                        ProductDetail skuDetails = products.get(i);
                        luaState.pushString(skuDetails.getProductName());
                        luaState.setField(-2, "title");
                        luaState.pushString(skuDetails.getProductDesc());
                        luaState.setField(-2, "description");
                        luaState.pushString(skuDetails.getPrice());
                        luaState.setField(-2, "localizedPrice");
                        luaState.pushString(skuDetails.getProductNo());
                        luaState.setField(-2, "productIdentifier");
                        luaState.pushString(skuDetails.getCountry());
                        luaState.setField(-2, "country");
                        // Sent as a decimal string, so the exact long value reaches Lua without
                        // going through a Lua number.
                        luaState.pushString(Long.toString(skuDetails.getMicrosPrice()));
                        luaState.setField(-2, "priceAmountMicros");
                        luaState.pushString(skuDetails.getCurrency());
                        luaState.setField(-2, "priceCurrencyCode");

                        // Insert the table into the products table
                        luaState.rawSet(-2, i + 1);
                    }
                }
                // Pops the products array into the event.
                luaState.setField(-2, "products");

                // Push all invalid products.
                luaState.newTable();
                // Built the same way as products. A null fail list gives an empty invalidProducts
                // table.
                List<ProductFailObject> invalidProducts = this.fResult.getFailList();
                if (invalidProducts != null) {
                    for (int i = 0; i < invalidProducts.size(); i++) {
                        luaState.newTable();
                        ProductFailObject invalidSku = invalidProducts.get(i);
                        luaState.pushString(invalidSku.getProductNo());
                        luaState.setField(-2, "productIdentifier");
                        luaState.pushNumber(invalidSku.getCode());
                        luaState.setField(-2, "errorType");
                        luaState.pushString(invalidSku.getMsg());
                        luaState.setField(-2, "errorString");

                        // Insert the table into the invalidProducts table
                        luaState.rawSet(-2, i + 1);
                    }
                }
                luaState.setField(-2, "invalidProducts");
            }

            // The listener is called with the event and no return values are kept.
            CoronaLua.dispatchEvent(luaState, this.fListener, 0);
        } catch (Exception ex) {
            // The error is only logged. The deleteRef below still runs, so the listener reference
            // is released whether or not dispatch succeeded.
            Log.e("Corona", "ProductListRuntimeTask: dispatching Hwawei IAP productList event", ex);
        }

        // Delete the reference to the Lua listener since it's one-time use.
        CoronaLua.deleteRef(luaState, fListener);
    }
}
