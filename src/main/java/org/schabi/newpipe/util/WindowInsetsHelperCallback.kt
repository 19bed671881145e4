/*
 * Packs four loosely typed values into one object that plays one of three roles. As a
 * CallbackToFutureAdapter resolver, it runs a suspend block in a coroutine built from the given
 * context and passes the block's outcome to the future's completer. As a ListenerSet event, it
 * forwards a position discontinuity to each player listener. As an RxJava Consumer, `kind` picks
 * the branch: a SponsorBlock vote response, an Info cache store, a stream error notification, or a
 * stream-processing failure. What `first`, `second` and `number` hold depends entirely on the role
 * and branch the caller intends.
 */
package org.schabi.newpipe.util

import InfinityLoop1309.NewPipeEnhanced.R

import android.content.Context
import android.widget.Toast

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.work.DirectExecutor
import io.reactivex.rxjava3.functions.Consumer
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.schabi.newpipe.error.ErrorInfo
import org.schabi.newpipe.error.ErrorUtil
import org.schabi.newpipe.error.UserAction
import org.schabi.newpipe.extractor.Info
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.downloader.Response
import org.schabi.newpipe.fragments.list.sponsorblock.SponsorBlockSegmentListAdapter

class WindowInsetsHelperCallback(
    val first: Any?,
    val number: Int,
    val second: Any?,
    val kind: Int
) : ListenerSet.Event<Player.Listener>, CallbackToFutureAdapter.Resolver<Any?>, Consumer<Any> {

    /**
     * Both secondary constructors only reorder their arguments into the primary one.
     */
    constructor(number: Int, first: Any?, second: Any?, kind: Int) : this(first, number, second, kind)

    constructor(first: Any?, second: Serializable?, number: Int, kind: Int) : this(first, number, second, kind)

    /**
     * The casts throw ClassCastException unless `first` is a CoroutineContext and `second` is a
     * suspend block.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val context = first as CoroutineContext
        @Suppress("UNCHECKED_CAST")
        val block = second as suspend CoroutineScope.() -> Any?
        val job = context[Job]
        // Cancelling the future cancels the context's Job, if the context has one; DirectExecutor
        // runs this listener on the thread that cancels.
        completer.addCancellationListener({ job?.cancel() }, DirectExecutor.INSTANCE)

        // The start mode is held as its ordinal plus one
        return CoroutineScope(context).launch(start = CoroutineStart.values()[number - 1]) {
            try {
                completer.set(block())
            } catch (cancelled: CancellationException) {
                completer.setCancelled()
            } catch (throwable: Throwable) {
                completer.setException(throwable)
            }
        }
    }

    override fun invoke(listener: Player.Listener) {
        // Here `number` carries the discontinuity reason, `first` is the old position and `second`
        // is the new one.
        listener.onPositionDiscontinuity(first as Player.PositionInfo, second as Player.PositionInfo, number)
    }

    override fun accept(value: Any) {
        // Any `kind` other than 3, 4 or 5 falls through to the stream-processing failure branch.
        when (kind) {
            3 -> {
                val holder = first as SponsorBlockSegmentListAdapter.SponsorBlockSegmentItemViewHolder
                val context = second as Context
                val response = value as Response
                // Voting ends whatever the outcome, so the holder accepts another vote.
                holder.isVoting = false
                // number is the vote type: 0 down, 1 up, 20 reset
                val message = if (response.responseCode != 200) {
                    response.responseMessage.ifEmpty { "Error " + response.responseCode }
                } else when (number) {
                    // Each success sets exactly one of the three flags; an unknown vote type
                    // returns with no toast and no flag change.
                    0 -> {
                        holder.hasDownVoted = true
                        holder.hasUpVoted = false
                        holder.hasResetVote = false
                        context.getString(R.string.sponsor_block_segment_voted_down_toast)
                    }
                    1 -> {
                        holder.hasDownVoted = false
                        holder.hasUpVoted = true
                        holder.hasResetVote = false
                        context.getString(R.string.sponsor_block_segment_voted_up_toast)
                    }
                    20 -> {
                        holder.hasDownVoted = false
                        holder.hasUpVoted = false
                        holder.hasResetVote = true
                        context.getString(R.string.sponsor_block_segment_reset_vote_toast)
                    }
                    else -> return
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val url = first as String
                val type = second as InfoItem.InfoType
                val info = value as Info
                val serviceId = info.serviceId
                // Cache expiration in milliseconds
                val expirationMillis = when (serviceId) {
                    ServiceList.SoundCloud.serviceId -> 300000L
                    ServiceList.NicoNico.serviceId -> 120000L
                    else -> 3600000L
                }
                val cache = InfoCache.LRU_CACHE
                // The shared LRU cache is locked around the put; because the key combines
                // `number`, url and type, the same url under another type is a separate entry.
                synchronized(cache) {
                    val data = InfoCache.CacheData(info, expirationMillis)
                    cache.put(InfoCache.keyOf(number, url, type), data)
                }
            }
            5 -> {
                val context = first as Context
                val url = second as String
                val throwable = value as Throwable
                // The url only goes into the description text; `number` is passed on as the last
                // ErrorInfo argument.
                ErrorUtil.createNotification(
                    context,
                    ErrorInfo(throwable, UserAction.REQUESTED_STREAM, "Loading stream info: $url", number)
                )
            }
            else -> {
                // In this branch `first` is the processor and `second` is the shared progress
                // counter.
                val processor = first as StreamProcessor
                val progress = second as AtomicInteger
                val throwable = value as Throwable
                System.err.println("Error in stream processing flow: " + throwable.message)
                // The alert icon is set before the update, so the failure notification is built
                // with it.
                processor.notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_alert)
                // The notification keeps the counter's current value, with `number` passed
                // alongside.
                processor.updateProgressNotification(
                    processor.res.getString(R.string.stream_processing_failed),
                    progress.get(), number, false, null
                )
            }
        }
    }
}
