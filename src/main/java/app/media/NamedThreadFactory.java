/*
 * Creates daemon threads, so they never keep the JVM alive. Variant 0 names them loudness and
 * gives them minimum priority; any other variant names them server-pages with inherited priority.
 */
package app.media;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int variant;

    public NamedThreadFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (this.variant) {
            case 0: {
                Thread t = new Thread(r, "loudness");
                t.setDaemon(true);
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
            default: {
                Thread t = new Thread(r, "server-pages");
                t.setDaemon(true);
                return t;
            }
        }
    }
}
