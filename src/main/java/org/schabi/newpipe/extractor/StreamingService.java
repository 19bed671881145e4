package org.schabi.newpipe.extractor;

import java.io.IOException;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * A streaming site the app can read. Services come from plugins: PluginLoader creates them and
 * ServiceList registers them under their service id.
 */
public abstract class StreamingService {
    /** What a URL points to on a service. */
    public enum LinkType {
        NONE,
        STREAM,
        CHANNEL,
        PLAYLIST
    }

    private final int serviceId;
    private final String name;

    protected StreamingService(final int serviceId, final String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    public final int getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    /** Extracts the stream at the given URL. */
    public abstract StreamInfo getStreamInfo(String url) throws IOException, ExtractionException;
}
