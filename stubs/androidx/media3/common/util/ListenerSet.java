/* Stand-in for AndroidX Media3's ListenerSet: only the members this app calls. */
package androidx.media3.common.util;

import java.util.ArrayList;
import java.util.List;

public final class ListenerSet<T> {

    public interface Event<T> {
        void invoke(T listener);
    }

    private final List<T> listeners = new ArrayList<>();

    public ListenerSet() {
    }

    public void add(T listener) {
        listeners.add(listener);
    }

    public void sendEvent(Event<T> event) {
        for (T listener : new ArrayList<>(listeners)) {
            event.invoke(listener);
        }
    }
}
