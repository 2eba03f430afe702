/*
 * Checked exception that carries an integer code with its message.
 */
package app.media;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
