/*
 * Provider that returns the single object given at construction on every get call and never
 * creates another.
 */
package app.inject;

public final class InstanceProvider implements ProviderSource, w4.a_2 {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
