// Stand-in for the store's billing service: a checkout is never paid here; only a test's own call may say otherwise.
package billing

import com.mindbodyonline.android.util.TaskCallback

object StoreBilling {
    /** What the next checkout answers; the app never sets it. */
    @JvmStatic
    var answersPaid = false

    /** Runs the checkout task and hands its answer (paid or not) to the callback. */
    @JvmStatic
    fun checkout(callback: TaskCallback) {
        callback.onResult(answersPaid)
        callback.onRelease()
    }
}
