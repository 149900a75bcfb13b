/*
 * Runs the task on a new thread, then counts down the shared latch; if the task throws, the
 * count-down is skipped.
 */
package de.normerex.karma.api

import java.util.concurrent.CountDownLatch

class AsyncApiThread(private val countDownLatch: CountDownLatch,  private val runnable:Runnable): Thread() {

    override fun run() {
        super.run()
        runnable.run()
        countDownLatch.countDown()
    }
}
