// Stand-in for Google Play services' ConnectionResult: the error code of a failed client connection.
package com.google.android.gms.common;

/**
 * Offers no resolution to start, unlike Play services' ConnectionResult.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
