// Stand-in: emoji2's callback that hands the loaded metadata (or the failure) on and then shuts the loading executor down.
package s3

import java.util.concurrent.ThreadPoolExecutor

class k_2(@JvmField val callback: a6.g_2, @JvmField val executor: ThreadPoolExecutor) : a6.g_2() {
    override fun P(repo: Any?) {
        try {
            callback.P(repo)
        } finally {
            executor.shutdown()
        }
    }

    override fun O(failure: Throwable) {
        try {
            callback.O(failure)
        } finally {
            executor.shutdown()
        }
    }
}
