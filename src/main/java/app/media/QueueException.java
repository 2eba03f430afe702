/*
 * A checked exception that carries only a message, passed to Exception's constructor.
 */
package app.media;

public final class QueueException extends Exception {

    public QueueException(String message) {
        super(message);
    }
}
