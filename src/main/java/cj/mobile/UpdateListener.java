/*
 * Callback for one update of type T; ConfigRegistry keeps these by event name.
 */
package cj.mobile;

public interface UpdateListener<T> {
    void onUpdate(T update);
}
