package plugin.huawei.iap.v2_6_3_301;

import android.util.Log;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.huawei.hms.support.api.pay.OrderResult;
import com.naef.jnlua.LuaState;

/**
 * Dispatches an order result (storeTransaction event) to Corona from the UI thread.
 */
public class OrderResultRuntimeTask implements CoronaRuntimeTask {
    /** Huawei order pay result code. Used to determine if the order request was successful or not. */
    private int fResultCode;

    /** Huawei order pay information. Can be null if the request failed. */
    private OrderResult fPayInfo;

    /** Set true if the CheckSign operation succeeded. Otherwise false. */
    private boolean fCheckSign;

    /** Reference to a Lua listener/callback function. */
    private int fListener;

    /**
     * Creates a new order result runtime task.
     * @param resultCode Numeric value indicating if the order request succeeded or failed.
     * @param payInfo Huawei order pay information. Can be null if request failed.
     * @param checkSign Set to true if pay information passed the CheckSign operation. Otherwise false.
     * @param listener Reference to a Lua listener/callback function.
     */
    public OrderResultRuntimeTask(
            int resultCode, OrderResult payInfo, boolean checkSign, int listener) {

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
            // No listener reference was given, so there is nothing to call and no event is built.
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
            // setField(-2, ...) below pops the value just pushed into the transaction table,
            // leaving that table back on top.
            luaState.newTable();
            {
                // Zero code with null pay information also counts as failed, so the other two
                // branches can read fPayInfo without a null check. Example: code 0 and no pay
                // information gives state "failed" with errorString "0".
                if (isSuccessful == false) {
                    // The order pay request failed.
                    state = "failed";
                    luaState.pushBoolean(true);
                    luaState.setField(-2, "isError");
                    luaState.pushNumber(this.fResultCode);
                    luaState.setField(-2, "errorType");
                    // Generate an "errorString" value.
                    // Note: Use Huawei's return description if available.
                    // These result codes mean the pay result has to be waited for.
                    if (this.fResultCode == -1005 ||
                            this.fResultCode == 30002 ||
                            this.fResultCode == 30005) {
                        // These three codes replace the "failed" state, but isError and errorType
                        // stay set as above.
                        state = "failed_timeout";
                        luaState.pushString("PMS pay: onResult: need wait for result, code="
                                + this.fResultCode);
                    }
                    else if (this.fPayInfo != null) {
                        // Reached only for a nonzero code outside the timeout set when pay
                        // information is present.
                        luaState.pushString(this.fPayInfo.getReturnDesc());
                    }
                    else {
                        // No pay information, so the code itself becomes the text, e.g. -1 gives
                        // "-1".
                        luaState.pushString(Integer.toString(this.fResultCode));
                    }
                    // Every branch above pushes exactly one string, and this call pops it into
                    // errorString.
                    luaState.setField(-2, "errorString");
                }
                else if (this.fCheckSign) {
                    // The order pay request succeeded and passed the security verification for it.
                    state = "restored";
                    luaState.pushString(this.fPayInfo.getRequestId());
                    luaState.setField(-2, "requestId");
                    luaState.pushString(this.fPayInfo.getOrderID());
                    luaState.setField(-2, "orderId");
                    luaState.pushString(this.fPayInfo.getOrderTime());
                    luaState.setField(-2, "orderDate");
                    luaState.pushString(this.fPayInfo.getTradeTime());
                    luaState.setField(-2, "tradeDate");
                    luaState.pushString(this.fPayInfo.getOrderStatus());
                    luaState.setField(-2, "status");
                    luaState.pushString(this.fPayInfo.getSign());
                    luaState.setField(-2, "sign");
                }
                else {
                    // The request succeeded, but the pay information failed the CheckSign operation.
                    state = "failed_sign";
                    // isSuccessful held, so fPayInfo is non-null here. errorType comes from the
                    // pay information's return code, not from fResultCode, which is 0.
                    luaState.pushBoolean(true);
                    luaState.setField(-2, "isError");
                    luaState.pushNumber(this.fPayInfo.getReturnCode());
                    luaState.setField(-2, "errorType");
                    luaState.pushString(this.fPayInfo.getReturnDesc());
                    luaState.setField(-2, "errorString");
                }

                // Push the Huawei purchase state.
                luaState.pushString(state);
                // Set last, so each branch only has to choose the state string.
                luaState.setField(-2, "state");
            }
            // Pops the transaction table into the event, leaving only the event on the stack for
            // dispatch.
            luaState.setField(-2, "transaction");

            // Dispatch the "storeTransaction" event to the corresponding Lua listener/callback function.
            CoronaLua.dispatchEvent(luaState, this.fListener, 0);
        }
        catch (Exception ex) {
            // A failure while building or dispatching is only logged and not rethrown.
            Log.e("Corona", "PurchaseInfoRuntimeTask: dispatching Hwawei IAP storeTransaction event", ex);
        }
    }
}
