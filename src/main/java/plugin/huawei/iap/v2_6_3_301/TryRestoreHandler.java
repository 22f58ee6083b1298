package plugin.huawei.iap.v2_6_3_301;

import com.huawei.android.hms.agent.common.handler.ICallbackResult;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;

/**
 * Callback handler receiving Huawei purchase information for a restore request.
 */
public interface TryRestoreHandler
        extends ICallbackResult<PurchaseInfo> {

}
