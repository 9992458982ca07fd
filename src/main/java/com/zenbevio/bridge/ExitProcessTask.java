/*
 * Its run never returns normally, because System.exit does not return.
 */
package com.zenbevio.bridge;

final class ExitProcessTask implements Runnable {
    @Override
    public void run() {
        // Ends the whole process with exit status 0, not just one activity.
        System.exit(0);
    }
}
