package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for the HMS agent's callback type: receives a result code (0 on success) and the
 * result, which can be null when the request failed.
 */
public interface ICallbackResult<R> {
    void onResult(int rtnCode, R resultInfo);
}
