/* Stand-in for ExoPlayer 2's Player: a marker interface only; the app passes null or its own object. */
package com.google.android.exoplayer2;

public interface Player {
}
