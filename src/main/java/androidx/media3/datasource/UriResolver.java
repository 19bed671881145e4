/*
 * Packs many small callbacks into one class that holds an int selector, classId, and one captured
 * object. Each interface method casts captured to the type it needs and delegates to it. Several
 * methods switch on classId to pick a behaviour, and any unmatched id falls to the default branch.
 * The other methods ignore classId. A caller must therefore pair each classId with a captured
 * object of the matching type, or the cast throws ClassCastException when the callback runs.
 */
package androidx.media3.datasource;

import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player$Listener;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet$Event;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayerImpl$ComponentListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener$EventTime;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector$ImageTrackInfo;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector$Parameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector$TrackInfo$Factory;
import androidx.media3.extractor.AacUtil;
import androidx.media3.extractor.BinarySearchSeeker$SeekTimestampConverter;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.text.SubtitleExtractor$Sample;
import androidx.transition.Transition$1;

import com.google.android.material.navigation.NavigationView$OnNavigationItemSelectedListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Builder;
import com.google.common.collect.RegularImmutableList;
import com.grack.nanojson.JsonObject;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable;

import java.io.IOException;
import java.util.List;

import leakcanary.ObjectWatcher;

import org.acra.sender.SendingConductor;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.kiosk.KioskList$KioskExtractorFactory;
import org.schabi.newpipe.extractor.services.bandcamp.BandcampService;
import org.schabi.newpipe.extractor.services.bilibili.BilibiliService;
import org.schabi.newpipe.extractor.services.bilibili.extractors.BilibiliFeedExtractor;
import org.schabi.newpipe.extractor.services.bilibili.linkHandler.BilibiliFeedLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.niconico.NiconicoService;
import org.schabi.newpipe.extractor.services.niconico.extractors.NiconicoTrendExtractor;
import org.schabi.newpipe.extractor.services.peertube.PeertubeService;
import org.schabi.newpipe.extractor.services.peertube.extractors.PeertubeTrendingExtractor;
import org.schabi.newpipe.extractor.services.peertube.linkHandler.PeertubeTrendingLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.soundcloud.linkHandler.SoundcloudChartsLinkHandlerFactory;

/* Shared callback holder: classId selects which behaviour runs on the captured object. */
public final class UriResolver implements ListenerSet$Event, DefaultTrackSelector$TrackInfo$Factory, BinarySearchSeeker$SeekTimestampConverter, Consumer, Function, NodeVisitor, ContextAction, NavigationView$OnNavigationItemSelectedListener, KioskList$KioskExtractorFactory {
    /**
     * Selects the branch. accept handles 16, consume handles 15 and 19, createNewKiosk handles 26
     * to 28, invoke handles 1 to 5 and 7 to 9, and run handles 23. Every other value takes the
     * default branch of that method.
     */
    public final int classId;
    /**
     * Its type depends on classId and on which interface method is called; it is fixed at
     * construction.
     */
    public final Object captured;

    public UriResolver(int classId, Object captured) {
        this.classId = classId;
        this.captured = captured;
    }

    /**
     * The event time is accepted but not stored.
     */
    public UriResolver(AnalyticsListener$EventTime eventTime, Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    /**
     * The event time and value are dropped, and classId is set to 9, so invoke only checks the
     * listener for null.
     */
    public UriResolver(AnalyticsListener$EventTime eventTime, Object captured, long value) {
        this.classId = 9;
        this.captured = captured;
    }

    /**
     * Only mediaLoadData is kept; classId 10 reaches the default branch of invoke, which calls
     * onLoadError.
     */
    public UriResolver(AnalyticsListener$EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled) {
        this.classId = 10;
        this.captured = mediaLoadData;
    }

    @Override
    public final void head(Node node, int depth) {
        // Appends each node's text to the captured StringBuilder on entry. tail does nothing, so
        // the text builds up in document order.
        Element.appendWholeText(node, (StringBuilder) this.captured);
    }

    @Override
    public final void tail(Node node, int depth) {
    }

    @Override
    public final void accept(Object value) {
        switch (this.classId) {
            case 16:
                SubtitleExtractor subtitleExtractor = (SubtitleExtractor) this.captured;
                CuesWithTiming cuesWithTiming = (CuesWithTiming) value;
                SubtitleExtractor$Sample sample = new SubtitleExtractor$Sample(cuesWithTiming.startTimeUs, Transition$1.encode(cuesWithTiming.cues, cuesWithTiming.durationUs));
                // Every sample is stored. It is also written out when no seek is pending or the
                // cue ends at or after the seek time. For example, with a seek at 5,000,000 µs, a
                // cue ending at 4,000,000 µs is stored but not written.
                subtitleExtractor.samples.add(sample);
                if (subtitleExtractor.seekTimeUs == C.TIME_UNSET || cuesWithTiming.endTimeUs >= subtitleExtractor.seekTimeUs) {
                    subtitleExtractor.writeToOutput(sample);
                    return;
                }
                return;
            default:
                ((ImmutableList$Builder) this.captured).add((CuesWithTiming) value);
                return;
        }
    }

    public final void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
        switch (this.classId) {
            case 15:
                // Ids 15 and 19 both call AacUtil.consume, taking the caption track outputs from
                // different holders.
                AacUtil.consume(presentationTimeUs, seiBuffer, ((FragmentedMp4Extractor) this.captured).ceaTrackOutputs);
                return;
            case 19:
                AacUtil.consume(presentationTimeUs, seiBuffer, (TrackOutput[]) ((SendingConductor) this.captured).config);
                return;
            default:
                // Every other id calls consumeCcData, with the outputs taken from watchedObjects
                // and cast to TrackOutput[].
                AacUtil.consumeCcData(presentationTimeUs, seiBuffer, (TrackOutput[]) ((ObjectWatcher) this.captured).watchedObjects);
                return;
        }
    }

    @Override
    public final Object apply(Object value) {
        // Ignores its input and returns the same captured object on every call.
        return (MaybeFromCallable) this.captured;
    }

    @Override
    public final RegularImmutableList create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        DefaultTrackSelector$Parameters parameters = (DefaultTrackSelector$Parameters) this.captured;
        ImmutableList$Builder builder = ImmutableList.builder();
        // Builds one image track info per track. formatSupports must have at least
        // trackGroup.length entries, or an ArrayIndexOutOfBoundsException is thrown.
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            builder.add(new DefaultTrackSelector$ImageTrackInfo(rendererIndex, trackGroup, trackIndex, parameters, formatSupports[trackIndex]));
        }
        return builder.build();
    }

    @Override
    public final KioskExtractor createNewKiosk(String url, String id) throws ParsingException {
        switch (this.classId) {
            case 26:
                BilibiliFeedExtractor feedExtractor = new BilibiliFeedExtractor((BilibiliService) this.captured, new BilibiliFeedLinkHandlerFactory(0).fromUrl_2(url), id, 0);
                // Each new feed extractor starts with an empty JsonObject as its response.
                feedExtractor.response = new JsonObject();
                return feedExtractor;
            case 27:
                return new NiconicoTrendExtractor((NiconicoService) this.captured, new BilibiliFeedLinkHandlerFactory(9).fromUrl_2(url), id);
            case 28:
                // The link handler is built from the id only; the url is not used here.
                return new PeertubeTrendingExtractor((PeertubeService) this.captured, new PeertubeTrendingLinkHandlerFactory().fromId(id), id, 0);
            default:
                // The default branch pairs the captured Bandcamp service with a charts link
                // handler and passes 1 where case 28 passes 0.
                return new PeertubeTrendingExtractor((BandcampService) this.captured, new SoundcloudChartsLinkHandlerFactory(0).fromUrl_2(url), id, 1);
        }
    }

    @Override
    public final void invoke(Object listener) {
        // There is no case 6, so id 6 and any other unlisted id report a load error.
        switch (this.classId) {
            case 1:
                ((Player$Listener) listener).onMediaMetadataChanged((MediaMetadata) this.captured);
                return;
            case 2:
                ((Player$Listener) listener).onCues((CueGroup) this.captured);
                return;
            case 3:
                ((Player$Listener) listener).onMediaMetadataChanged(((ExoPlayerImpl$ComponentListener) this.captured).this$0.mediaMetadata);
                return;
            case 4:
                ((Player$Listener) listener).onMetadata((Metadata) this.captured);
                return;
            case 5:
                ((Player$Listener) listener).onCues((List) this.captured);
                return;
            case 7:
                ((AnalyticsListener) listener).onPlayerError((PlaybackException) this.captured);
                return;
            case 8:
                ((AnalyticsListener) listener).onVideoDisabled((DecoderCounters) this.captured);
                return;
            case 9:
                ((AnalyticsListener) listener).getClass();
                return;
            default:
                ((AnalyticsListener) listener).onLoadError((MediaLoadData) this.captured);
                return;
        }
    }

    @Override
    public final Object run(Context context) {
        switch (this.classId) {
            case 23:
                // Id 23 runs the captured Script in the given Context; any other id runs the
                // captured Global.
                return JavaAdapter.$r8$lambda$9_tQ_qXYjAjPAodXKUyq6FiiVQ4((Script) this.captured, context);
            default:
                return Global.$r8$lambda$W0QZ2qgSOtIepql7m_Gi9cgWdk4((Global) this.captured, context);
        }
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) this.captured;
        // Converts microseconds to a sample index, clamped to the range from 0 to totalSamples -
        // 1. For example, 2,000,000 µs at 44,100 Hz gives 88,200; if totalSamples is 50,000, the
        // result is clamped to 49,999. A negative time gives 0.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }
}
