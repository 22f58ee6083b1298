package plugin.huawei.iap.v2_6_3_301;

import android.util.Log;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;
import com.naef.jnlua.LuaState;

/**
 * Dispatches a purchase query result (storeTransaction event) to Corona from the UI thread.
 */
public class PurchaseInfoRuntimeTask implements CoronaRuntimeTask {
    /** Huawei product purchase query result code. Used to determine if the query request was successful or not. */
    private int fResultCode;

    /** Huawei purchase information. Can be null if the request failed. */
    private PurchaseInfo fPayInfo;

    /** Set true if the CheckSign operation succeeded. Otherwise false. */
    private boolean fCheckSign;

    /** Reference to a Lua listener/callback function. */
    private int fListener;

    /**
     * Creates a new task for dispatching the result of a purchase query.
     * @param resultCode Numeric value indicating if the query request succeeded or failed.
     * @param payInfo Huawei purchase information. Can be null if request failed.
     * @param checkSign Set to true if purchase information passed the CheckSign operation. Otherwise false.
     * @param listener Reference to a Lua function that will be called with this class's returned information.
     */
    public PurchaseInfoRuntimeTask(
            int resultCode, PurchaseInfo payInfo, boolean checkSign, int listener) {
        this.fResultCode = resultCode;
        this.fPayInfo = payInfo;
        this.fCheckSign = checkSign;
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

        // Determine if the Java purchase query operation was successful.
        boolean isSuccessful = ((this.fResultCode == 0) && (this.fPayInfo != null));

        // Dispatch the Huawei "storeTransaction" event.
        try {
            // Create the event.
            CoronaLua.newEvent(luaState, "storeTransaction");

            // Push the event information in a table format.
            String state;
            // After this push the transaction table is at -1 and the event at -2. Each
            // setField(-2, ...) pops the pushed value into the transaction table.
            luaState.newTable();
            {
                // Success needs both a zero code and non-null purchase information, so the two
                // later branches can read fPayInfo directly.
                if (isSuccessful == false) {
                    // The request failed.
                    state = "failed";
                    luaState.pushBoolean(true);
                    luaState.setField(-2, "isError");
                    luaState.pushNumber(this.fResultCode);
                    luaState.setField(-2, "errorType");
                    // No description is available here, so the code becomes the text, e.g. -1
                    // gives "-1".
                    luaState.pushString(Integer.toString(this.fResultCode));
                    luaState.setField(-2, "errorString");
                }
                else if (this.fCheckSign) {
                    // The query request succeeded, passed the CheckSign() operation.
                    state = "restored";
                    // Only these five fields are passed on for a verified purchase.
                    luaState.pushString(this.fPayInfo.getRequestId());
                    luaState.setField(-2, "requestId");
                    luaState.pushString(this.fPayInfo.getMerchantId());
                    luaState.setField(-2, "merchantId");
                    luaState.pushString(this.fPayInfo.getProductId());
                    luaState.setField(-2, "productIdentifier");
                    luaState.pushString(this.fPayInfo.getTradeTime());
                    luaState.setField(-2, "date");
                    luaState.pushString(this.fPayInfo.getAppId());
                    luaState.setField(-2, "appId");
                }
                else {
                    // The query request succeeded and got purchase information.
                    // However, the request failed the CheckSign() operation.
                    state = "failed_sign";
                    luaState.pushBoolean(true);
                    luaState.setField(-2, "isError");
                    // isSuccessful held, so fResultCode is always 0 in this branch.
                    luaState.pushNumber(this.fResultCode);
                    luaState.setField(-2, "errorType");
                    luaState.pushString("CheckSign failed!");
                    luaState.setField(-2, "errorString");
                }

                // Push the Huawei purchase state.
                luaState.pushString(state);
                // Set last, so each branch only has to choose the state string.
                luaState.setField(-2, "state");
            }
            // Pops the transaction table into the event, leaving the event alone on the stack for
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
