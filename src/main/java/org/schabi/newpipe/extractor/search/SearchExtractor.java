/*
 * Base class for search result extractors that adds item blocking and empty-page skipping on top
 * of the raw paging that subclasses supply. Subclasses fetch pages through getInitialPageInternal
 * and getPageInternal. getInitialPage and getPage wrap those calls, optionally pass the items
 * through the service's blocking configuration, and move on past pages that end up empty, fetching
 * at most three extra pages. Most other members are defaults returning empty strings, empty lists,
 * null or false for subclasses to override, while getBanners and getAvatars turn a single URL into
 * a list of images.
 */
package org.schabi.newpipe.extractor.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Image.ResolutionLevel;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.MetaInfo;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.search.filter.FilterItem;
import org.schabi.newpipe.extractor.utils.Parser;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Subclasses must supply the raw page fetchers and the abstract metadata getters. classId is fixed
 * at construction and decides how getPage behaves.
 */
public abstract class SearchExtractor extends ListExtractor {
    // Selects which implementation getPage uses; only 0 fetches pages
    public final int classId;

    public SearchExtractor(final StreamingService service,
                           final LinkHandler linkHandler,
                           final int classId) {
        super(service, linkHandler);
        this.classId = classId;
    }

    /**
     * Returns the first page of results. If blocking filters remove every item of a page, up to
     * three following pages are tried before an empty page that keeps the next page is returned.
     */
    @Override
    public InfoItemsPage<InfoItem> getInitialPage()
            throws IOException, ExtractionException {
        // Blocking reads filterTypes, filterConfig and serviceId from the concrete
        // StreamingService, hence the cast of the inherited service field.
        final StreamingService service = (StreamingService) this.service;
        InfoItemsPage<InfoItem> initialPage = getInitialPageInternal();
        // attempt counts the pages fetched after the first, and reaching 3 forces a return, so one
        // call requests at most four pages. Example: if the first two pages are fully blocked and
        // the third keeps 5 items, the loop returns those 5 items with the third page's nextPage
        // while attempt is 2.
        int attempt = 0;
        while (attempt <= 3) {
            // Blocking runs only when the service lists search_result among its filter types.
            // Otherwise the page is returned as fetched, but an empty page still triggers the
            // skip-ahead.
            if (service.filterTypes.contains("search_result")) {
                final InfoItemsCollector collector =
                        new MultiInfoItemsCollector(service.serviceId);
                // The fetched items are copied into a new collector, which applyBlocking then
                // works on. The fetched page's nextPage is carried into the result.
                collector.itemList.addAll(initialPage.itemsList);
                collector.applyBlocking(service.filterConfig);
                // On the fourth page the result is returned even if empty, still carrying its
                // nextPage so the caller can keep paging through getPage.
                if (!collector.getItems().isEmpty() || attempt == 3) {
                    return new InfoItemsPage<>(collector, initialPage.nextPage);
                }
            } else if (!initialPage.itemsList.isEmpty() || attempt == 3) {
                return initialPage;
            }
            // An empty page whose nextPage is not valid ends the search. The method then returns
            // InfoItemsPage.EMPTY rather than the empty page itself.
            if (!Page.isValid(initialPage.nextPage)) {
                break;
            }
            attempt++;
            // Follow-up pages come straight from getPageInternal, without the URL check that
            // getPage performs.
            initialPage = getPageInternal(initialPage.nextPage);
        }
        return InfoItemsPage.EMPTY;
    }

    /**
     * Fetches the first raw page with no blocking or skipping; getInitialPage calls it once,
     * before its loop.
     */
    public abstract InfoItemsPage<InfoItem> getInitialPageInternal()
            throws IOException, ExtractionException;

    /**
     * Fetches the raw page for the given Page. Both paging loops call it with the nextPage of the
     * previous result.
     */
    public abstract InfoItemsPage<InfoItem> getPageInternal(Page page)
            throws IOException, ExtractionException;

    /**
     * Parses the search string that leads to the suggestion page. Might be null or empty
     *
     * @return search suggestion
     */
    @Nullable
    public String getSearchSuggestion() throws ParsingException {
        // The default returns an empty string, not null, but callers must still accept null
        // because of the Nullable annotation.
        return "";
    }

    /**
     * Should be true if the corrected search was enforced and false if the original search string
     * has been used.
     *
     * @return if a corrected search was performed
     */
    public boolean isCorrectedSearch() {
        return false;
    }

    /**
     * Needs re-implementation by the corresponding service class.
     *
     * @return empty list if not overridden
     */
    @Nonnull
    @Override
    public List<MetaInfo> getMetaInfo() {
        return Collections.emptyList();
    }

    public String getBannerUrl() {
        return null;
    }

    /**
     * A null or empty URL gives an immutable empty list. Otherwise the result is a new mutable
     * list holding one Image with width and height -1 and resolution level MEDIUM. Example: ""
     * yields Collections.emptyList(), and adding to that result throws.
     */
    public List<Image> getBanners() {
        final var bannerUrl = getBannerUrl();
        if (bannerUrl == null || bannerUrl.isEmpty()) {
            return Collections.emptyList();
        }

        final var banners = new ArrayList<Image>();
        banners.add(new Image(bannerUrl, -1, -1, ResolutionLevel.MEDIUM));
        return banners;
    }

    public abstract String getAvatarUrl();

    /**
     * Same conversion as getBanners, applied to the subclass's avatar URL.
     */
    public List<Image> getAvatars() {
        final var avatarUrl = getAvatarUrl();
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            return Collections.emptyList();
        }

        final var avatars = new ArrayList<Image>();
        avatars.add(new Image(avatarUrl, -1, -1, ResolutionLevel.MEDIUM));
        return avatars;
    }

    public abstract String getDescription_2();

    public abstract long getSubscriberCount()
            throws Parser.RegexException;

    public boolean isVerified() {
        return false;
    }

    /**
     * @return the amount of streams
     */
    public abstract long getStreamCount();

    public abstract List<ListLinkHandler> getTabs()
            throws ParsingException;

    public abstract List<String> getLiveMessages();

    /**
     * The parent channel getters return null by default, while the thumbnail and sub-channel
     * getters return empty strings, so callers need to check for both.
     */
    public String getParentChannelName()
            throws ParsingException {
        return null;
    }

    public String getParentChannelAvatarUrl() {
        return null;
    }

    public String getParentChannelUrl()
            throws ParsingException {
        return null;
    }

    public PlaylistInfo.PlaylistType getPlaylistType() {
        return PlaylistInfo.PlaylistType.NORMAL;
    }

    public abstract boolean isLive();

    @Override
    public abstract String getUploaderAvatarUrl()
            throws ParsingException;

    @Override
    public String getThumbnailUrl()
            throws ParsingException {
        return "";
    }

    public boolean isDisabled() {
        return false;
    }

    @Override
    public abstract String getUploaderName();

    @Override
    public abstract String getUploaderUrl();

    @Override
    public String getSubChannelName() {
        return "";
    }

    @Override
    public String getSubChannelUrl() {
        return "";
    }

    @Override
    public String getSubChannelAvatarUrl() throws ParsingException {
        return "";
    }

    @Override
    public List<String> getTags() {
        return Collections.emptyList();
    }

    public abstract void disconnect();

    public boolean isCommentsDisabled() {
        return false;
    }

    /**
     * Requires linkHandler to be a ListLinkHandler whose first content filter is a FilterItem. An
     * empty filter list makes get(0) throw, and any other type throws ClassCastException.
     */
    public String getTab() {
        return ((FilterItem) ((ListLinkHandler) linkHandler).getContentFilters().get(0)).getName();
    }

    /**
     * Does nothing by default; a subclass can override it to receive the play position.
     */
    public void setCurrentPlayPosition(final long playPosition) {
    }

    /**
     * Returns the given page of results. If blocking filters remove every item of a page, up to
     * three following pages are tried before an empty page that keeps the next page is returned.
     */
    @Override
    public InfoItemsPage<InfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // Only classId 0 runs the filtered paging below; any other value returns null instead of a
        // page.
        switch (classId) {
            case 0: {
                final StreamingService service = (StreamingService) this.service;
                // Rejects a null page, or one with a null or empty URL, before any fetch.
                if (page == null || Utils.isNullOrEmpty(page.getUrl())) {
                    throw new IllegalArgumentException("Page doesn't contain an URL");
                }
                InfoItemsPage<InfoItem> currentPage = getPageInternal(page);
                int attempt = 0;
                while (attempt <= 3) {
                    // Unlike getInitialPage, this builds a collector even when blocking is off, so
                    // the result is always a new InfoItemsPage made from the collector.
                    final InfoItemsCollector collector =
                            new MultiInfoItemsCollector(service.serviceId);
                    // nextPage is read before blocking, so it reflects the fetched page however
                    // many items blocking removes.
                    final Page nextPage = currentPage.nextPage;
                    collector.itemList.addAll(currentPage.itemsList);
                    if (service.filterTypes.contains("search_result")) {
                        collector.applyBlocking(service.filterConfig);
                    }
                    // Same limit as getInitialPage: the starting page plus at most three more,
                    // with the last one returned even if empty.
                    if (!collector.getItems().isEmpty() || attempt == 3) {
                        return new InfoItemsPage<>(collector, nextPage);
                    }
                    if (!Page.isValid(nextPage)) {
                        break;
                    }
                    attempt++;
                    currentPage = getPageInternal(nextPage);
                }
                // Reached only when an empty page has no valid nextPage.
                return InfoItemsPage.EMPTY;
            }
            default:
                return null;
        }
    }

    public abstract void reconnect();
}
