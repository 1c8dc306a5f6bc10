/*
 * Adapts TaskCallback to POSCheckoutActivity by casting each result to Boolean and passing it to
 * onTaskResult, while release is delegated to TaskCallbackHelper.
 */
package com.weldaza.fma.views;

import com.mindbodyonline.android.util.TaskCallback;
import com.mindbodyonline.android.util.TaskCallbackHelper;

/**
 * Forwards task results to the POS checkout activity.
 */
public final class POSCheckoutTaskCallback implements TaskCallback {

    private final POSCheckoutActivity activity;

    public POSCheckoutTaskCallback(POSCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        TaskCallbackHelper.release(this);
    }

    @Override
    public final void onResult(Object result) {
        activity.onTaskResult((Boolean) result);
    }
}
