/* Stand-in for ExoPlayer 2's ResolvingDataSource: only the members this app calls. */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class ResolvingDataSource {

    private ResolvingDataSource() {
    }

    public interface Resolver {
        DataSpec resolveDataSpec(DataSpec dataSpec) throws IOException;
    }
}
