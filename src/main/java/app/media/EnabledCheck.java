/*
 * Abstract type whose subclasses answer one yes-or-no question through isEnabled.
 */
package app.media;

public abstract class EnabledCheck {
    public abstract boolean isEnabled();
}
