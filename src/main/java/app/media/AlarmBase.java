/*
 * Empty abstract base class that declares no fields or methods.
 */
package app.media;

public abstract class AlarmBase {}
