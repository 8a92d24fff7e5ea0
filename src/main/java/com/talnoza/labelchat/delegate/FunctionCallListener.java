package com.talnoza.labelchat.delegate;

/**
 * The outcome of a call to the server: a result of 0 is success, and errorCode then holds the
 * HTTP status (0 when the server could not be reached).
 */
public interface FunctionCallListener {

    void onCallResult(int result, int errorCode, String errorDesc);
}
