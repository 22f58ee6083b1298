package plugin.huawei.iap.v2_6_3_301;

import android.util.Log;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.naef.jnlua.LuaState;

/**
 * Dispatches a product pay result (storeTransaction event) to Corona from the UI thread.
 */
public class StoreTransactionRuntimeTask implements CoronaRuntimeTask {

    /** Reference to a Lua listener/callback function. */
    private int fListener;

    /** Huawei order pay result code. Used to determine if the order request was successful or not. */
    private int fResultCode;

    /** Huawei product pay result information. Can be null if the request failed. */
    private ProductPayResultInfo fPayInfo;

    /** Set true if the CheckSign operation succeeded. Otherwise false. */
    private boolean fCheckSign;

    /**
     * Creates a new product pay result runtime task.
     * @param resultCode Numeric value indicating if the order request succeeded or failed.
     * @param payInfo Huawei order pay information. Can be null if request failed.
     * @param checkSign Set to true if pay information passed the CheckSign operation. Otherwise false.
     * @param listener Reference to a Lua listener/callback function.
     */
    public StoreTransactionRuntimeTask(
            int resultCode, ProductPayResultInfo payInfo, boolean checkSign, int listener) {


        // Zero if the order request succeeded.
        this.fResultCode = resultCode;

        // Huawei order pay information. Can be null if the request failed.
        this.fPayInfo = payInfo;

        // Set true if pay information passed the Huawei CheckSign() operation. Otherwise false.
        this.fCheckSign = checkSign;

        // Reference to a Lua function that accepts this information.
        this.fListener = listener;
    }

    /**
     * Dispatches a Huawei "storeTransaction" event to the Lua listener passed into this class's constructor.
     * Does nothing if no Lua listener was given.
     */
    @Override
    public void executeUsing(CoronaRuntime runtime) {
        // Validate.
        if (this.fListener == CoronaLua.REFNIL) {
            // No listener reference was given, so no event is built.
            return;
        }

        // Fetch the Lua state.
        LuaState luaState = runtime.getLuaState();

        // Determine if the Java order pay operation was successful.
        boolean isSuccessful = ((this.fResultCode == 0) && (this.fPayInfo != null));

        // Dispatch the Huawei "storeTransaction" event.
        try {
            // Create the event.
            CoronaLua.newEvent(luaState, "storeTransaction");

            // Push the event information in a table format.
            String state;
            // After this push the transaction table is at -1 and the event at -2. Each
            // setField(-2, ...) below pops the pushed value into the transaction table.
            luaState.newTable();
            {
                // A zero code with null pay information also counts as failed, so the later
                // branches can read fPayInfo without a null check.
                if (isSuccessful == false) {
                    // The order pay request failed.
                    state = "failed";
                    luaState.pushBoolean(true);
                    luaState.setField(-2, "isError");
                    luaState.pushNumber(this.fResultCode);
                    luaState.setField(-2, "errorType");
                    // Generate an "errorString" value.
                    // These result codes mean the pay result has to be waited for.
                    if (this.fResultCode == -1005 ||
                            this.fResultCode == 30002 ||
                            this.fResultCode == 30005) {
                        // These three codes replace the "failed" state, but isError and errorType
                        // stay set.
                        state = "failed_timeout";
                        luaState.pushString("PMS pay: onResult: need wait for result, code="
                                + this.fResultCode);
                    }
                    else {
                        // fPayInfo may be null here, so only the code is used as text, e.g. 0 with
                        // no pay information gives "0".
                        luaState.pushString(Integer.toString(this.fResultCode));
                    }
                    // Each branch above pushes exactly one string, and this call pops it into
                    // errorString.
                    luaState.setField(-2, "errorString");
                }
                else if (this.fCheckSign) {
                    // The order pay request succeeded and passed the security verification for it.
                    state = "purchased";
                    luaState.pushString(this.fPayInfo.getOrderID());
                    luaState.setField(-2, "identifier");
                    luaState.pushString(this.fPayInfo.getMerchantId());
                    luaState.setField(-2, "packageName");
                    luaState.pushString(this.fPayInfo.getProductNo());
                    luaState.setField(-2, "productIdentifier");
                    luaState.pushString(this.fPayInfo.getTime());
                    luaState.setField(-2, "date");
                    // The receipt and signature fields both carry the same sign string.
                    luaState.pushString(this.fPayInfo.getSign());
                    luaState.setField(-2, "receipt");
                    luaState.pushString(this.fPayInfo.getSign());
                    luaState.setField(-2, "signature");
                    luaState.pushString(this.fPayInfo.getRequestId());
                    luaState.setField(-2, "requestId");
                    luaState.pushString(this.fPayInfo.getCountry());
                    luaState.setField(-2, "country");
                    luaState.pushString(this.fPayInfo.getCurrency());
                    luaState.setField(-2, "currency");
                }
                else {
                    // The request succeeded, but the pay information failed the CheckSign operation.
                    state = "failed_sign";
                    luaState.pushBoolean(true);
                    luaState.setField(-2, "isError");
                    // fResultCode is 0 here, so errorType and errorString come from the pay
                    // information instead.
                    luaState.pushNumber(this.fPayInfo.getReturnCode());
                    luaState.setField(-2, "errorType");
                    luaState.pushString(this.fPayInfo.getErrMsg());
                    luaState.setField(-2, "errorString");
                }

                // Push the Huawei purchase state.
                luaState.pushString(state);
                // Set last, so each branch only has to choose the state string.
                luaState.setField(-2, "state");
            }
            // Pops the transaction table into the event before dispatch.
            luaState.setField(-2, "transaction");

            // Dispatch the "storeTransaction" event to the corresponding Lua listener/callback function.
            CoronaLua.dispatchEvent(luaState, this.fListener, 0);
        }
        catch (Exception ex) {
            // A failure while building or dispatching is only logged and not rethrown.
            Log.e("Corona", "StoreTransactionRuntimeTask: dispatching Hwawei IAP storeTransaction event", ex);
        }
    }
}
