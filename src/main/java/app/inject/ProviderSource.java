/*
 * Marker interface that extends y6.a_2 without adding methods; InstanceProvider implements it.
 */
package app.inject;

public interface ProviderSource extends y6.a_2 {
}
