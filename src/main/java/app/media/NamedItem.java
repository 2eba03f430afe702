/*
 * An AlarmBase subclass carrying one name, fixed at construction.
 */
package app.media;

public final class NamedItem extends AlarmBase {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
