/*
 * No-argument, no-result action that the splash, player and adapter hooks implement.
 */
package unnamed;

public interface Callback {
    void call();
}
