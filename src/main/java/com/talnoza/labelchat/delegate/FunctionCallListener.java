/*
 * Callback through which the managers report the outcome of a server call.
 */
package com.talnoza.labelchat.delegate;

/**
 * result 0 is success; errorCode is the HTTP status.
 */
public interface FunctionCallListener {

    void onCallResult(int result, int errorCode, String errorDesc);
}
