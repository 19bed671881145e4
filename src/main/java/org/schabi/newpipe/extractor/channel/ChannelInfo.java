/*
 * Adds a channel's avatar URL, description and subscriber count to the service id, URL and name
 * that Info keeps. Every field is set once in the constructor and only read afterwards.
 */
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.Info;

/**
 * A channel as its service describes it.
 */
public class ChannelInfo extends Info {
    private final String avatarUrl;
    private final String description;
    /**
     * A primitive long, so unlike SubscriptionEntity.subscriberCount it cannot be null.
     */
    private final long subscriberCount;

    public ChannelInfo(final int serviceId, final String url, final String name,
                       final String avatarUrl, final String description,
                       final long subscriberCount) {
        super(serviceId, url, name);
        this.avatarUrl = avatarUrl;
        this.description = description;
        this.subscriberCount = subscriberCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }
}
