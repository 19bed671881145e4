/*
 * Adds a stream's uploader name and URL, duration and thumbnail URL to the service id, URL and
 * name handed to Info. The fields are final and set only by the constructor, so each getter
 * returns the value passed in. PlayerMediaItem's StreamInfo constructor copies all seven values.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.Info;

/**
 * A stream as its service describes it.
 */
public class StreamInfo extends Info {
    private final String uploaderName;
    private final String uploaderUrl;
    private final long duration;
    private final String thumbnailUrl;

    /**
     * No argument is checked, so null strings or a negative duration are stored as given and reach
     * PlayerMediaItem unchanged.
     */
    public StreamInfo(final int serviceId, final String url, final String name,
                      final String uploaderName, final String uploaderUrl, final long duration,
                      final String thumbnailUrl) {
        super(serviceId, url, name);
        this.uploaderName = uploaderName;
        this.uploaderUrl = uploaderUrl;
        this.duration = duration;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    /** The length in seconds. */
    public long getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
