// Stand-in for Google Play services' PendingResult: no work runs; the result is the one a test
// hands to setResult, delivered once to the callback whichever of the two comes first.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private ResultCallback<? super R> callback;
    private R result;
    private boolean delivered;

    /**
     * Calls back at once on the caller's thread, unlike Play services, which posts the callback to
     * the main looper.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    // Test hook

    /** Ends the call with this result. */
    public void setResult(R result) {
        if (this.result != null) {
            throw new IllegalStateException("result already set");
        }
        this.result = result;
        deliver();
    }

    public boolean hasCallback() {
        return callback != null;
    }

    private void deliver() {
        if (delivered || callback == null || result == null) {
            return;
        }
        delivered = true;
        callback.onResult(result);
    }
}
