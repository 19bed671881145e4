package org.schabi.newpipe.player.mediaitem;

import java.io.Serializable;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * One stream in a play queue, with what the queue's menu and the database need of it.
 */
public final class PlayerMediaItem implements Serializable {
    private final int serviceId;
    private final String url;
    private final String title;
    private final String uploader;
    private final String uploaderUrl;
    private final long duration;
    private final String thumbnailUrl;

    public PlayerMediaItem(final int serviceId, final String url, final String title,
                           final String uploader, final String uploaderUrl, final long duration,
                           final String thumbnailUrl) {
        this.serviceId = serviceId;
        this.url = url;
        this.title = title;
        this.uploader = uploader;
        this.uploaderUrl = uploaderUrl;
        this.duration = duration;
        this.thumbnailUrl = thumbnailUrl;
    }

    public PlayerMediaItem(final StreamInfo info) {
        this(info.getServiceId(), info.getUrl(), info.getName(), info.getUploaderName(),
                info.getUploaderUrl(), info.getDuration(), info.getThumbnailUrl());
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getUploader() {
        return uploader;
    }

    /** The uploader's channel URL; empty when the service listing did not give it. */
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
