/* Stand-in for AndroidX Media3's Player: only the members this app calls. */
package androidx.media3.common;

public interface Player {

    interface Listener {
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }
    }

    final class PositionInfo {
        public final long positionMs;

        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }
    }
}
