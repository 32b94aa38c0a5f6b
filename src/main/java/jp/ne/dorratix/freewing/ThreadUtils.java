/*
 * Sleeps the calling thread for the given milliseconds, returning early and silently if
 * interrupted.
 */
package jp.ne.dorratix.freewing;

public class ThreadUtils {
    public ThreadUtils() {
        super();
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
