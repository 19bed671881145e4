/* Stand-in for ExoPlayer 2's HttpDataSource: only the members this app calls. */
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface HttpDataSource {

    final class RequestProperties {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        public synchronized Map<String, String> getSnapshot() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        }
    }
}
