/*
 * Packs many unrelated callbacks into one class: each instance captures a receiver, an argument
 * and a classId, and whichever interface method the caller invokes casts receiver and argument to
 * the types its branch expects. The Rx accept chooses among classIds 0, 1, 2, 9, 14 and a default,
 * onPreferenceChange between 10 and a default, onPreferenceClick between 11 and a default, and run
 * between 3 and a default; the remaining methods ignore classId. The casts are unchecked, so
 * whoever creates an instance must pair each classId with matching receiver and argument types, or
 * the call fails with ClassCastException.
 */
package org.schabi.newpipe.util

import InfinityLoop1309.NewPipeEnhanced.R
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.grack.nanojson.JsonArray
import com.grack.nanojson.JsonObject
import com.grack.nanojson.JsonParserException
import com.grack.nanojson.JsonWriter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import org.schabi.newpipe.App
import org.schabi.newpipe.BaseFragment
import org.schabi.newpipe.database.feed.model.FeedGroupEntity
import org.schabi.newpipe.database.stream.StreamStatisticsEntry
import org.schabi.newpipe.database.stream.model.StreamEntity
import org.schabi.newpipe.error.ChallengeCookies
import org.schabi.newpipe.extractor.exceptions.AntiBotException
import org.schabi.newpipe.extractor.exceptions.ParsingException
import org.schabi.newpipe.extractor.plugin.PluginRepository
import org.schabi.newpipe.extractor.services.youtube.sabr.exception.SabrProtocolException
import org.schabi.newpipe.extractor.services.youtube.sabr.media.SabrMediaSegment
import org.schabi.newpipe.extractor.services.youtube.sabr.protocol.SabrStreamingResponseReader
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.fragments.list.search.SearchFragment
import org.schabi.newpipe.info_list.dialog.StreamDialogEntry
import org.schabi.newpipe.local.dialog.PlaylistAppendDialog
import org.schabi.newpipe.local.dialog.PlaylistCreationDialog
import org.schabi.newpipe.local.dialog.PlaylistDialog
import org.schabi.newpipe.local.history.DeleteEntryCallbacks
import org.schabi.newpipe.local.history.DeleteStreamHistoryAction
import org.schabi.newpipe.local.history.StatisticsPlaylistFragment
import org.schabi.newpipe.local.subscription.dialog.FeedGroupSelectionDialog
import org.schabi.newpipe.player.helper.NiconicoLiveHttpDataSource
import org.schabi.newpipe.player.helper.PlayerDataSource
import org.schabi.newpipe.player.helper.PlayerHelper
import org.schabi.newpipe.player.helper.PlayerHolder
import org.schabi.newpipe.plugin.PluginManager
import org.schabi.newpipe.settings.DebugSettingsFragment
import org.schabi.newpipe.settings.EnablePluginsClickListener
import org.schabi.newpipe.settings.FilterSettingsFragment
import org.schabi.newpipe.settings.FiltersChangedNotifier
import org.schabi.newpipe.settings.HistorySettingsFragment
import org.schabi.newpipe.settings.NewPipeFileLocator
import org.schabi.newpipe.settings.PluginSettingsFragment
import org.schabi.newpipe.settings.StreamImportTransaction
import org.schabi.newpipe.youtube.SabrRequestCoordinator
import us.shandian.giga.get.SabrDownloadException
import us.shandian.giga.ui.adapter.MissionAdapter

/**
 * Neither captured value is reassigned, so every effect lands on the receiver, the argument or
 * shared singletons such as ChallengeCookies and PluginManager.
 */
class SparseItemUtilLambda2(
    private val receiver: Any?,
    private val classId: Int,
    private val argument: Any?
) : Consumer<Any?>, Action, StreamDialogEntry.StreamDialogEntryAction,
    Function<Any?, Any?>, MediaSessionConnector.MediaButtonEventHandler, ResolvingDataSource.Resolver,
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
    SabrStreamingResponseReader.SegmentConsumer {
    /**
     * Builds the classId 2 variant with the list as receiver and the consumer as argument, the
     * order in which branch 2 of accept casts them.
     */
    constructor(consumer: java.util.function.Consumer<*>?, list: MutableList<*>?) : this(list, 2, consumer)

    /**
     * The type of obj depends on the branch: a StreamInfo for 0, a Throwable for 1, 9 and 14, a
     * Boolean for 2 and a String for every other classId.
     */
    override fun accept(obj: Any?) {
        when (classId) {
            0 -> {
                val context =
                    this.receiver as Context
                val consumer =
                    this.argument as java.util.function.Consumer<Any?>
                val streamInfo =
                    obj as StreamInfo
                // Starts the database save without waiting for it: SaveStreamCallbacks variant 0
                // upserts the stream on the IO scheduler, and variant 1, a Consumer of Throwable,
                // turns a failure into an error notification. The returned Disposable is not kept,
                // so the save cannot be cancelled from here.
                Completable.fromAction(
                        SaveStreamCallbacks(
                            context,
                            streamInfo,
                            0
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).doOnError(SaveStreamCallbacks(
                        context,
                        streamInfo,
                        1
                    )
                )
                    .subscribe()
                // The consumer gets the StreamInfo as soon as the save has been started, so it may
                // run before the row exists.
                consumer.accept(streamInfo)
            }
            1 -> {
                val baseFragment: BaseFragment =
                    this.receiver as SearchFragment
                val query =
                    this.argument as String
                // A failed save of the search query is only logged under the fragment's TAG; the
                // user sees nothing.
                Log.e(
                    baseFragment.TAG,
                    "Failed to save search history for \"" + query + "\"",
                    (obj as Throwable)
                )
            }
            2 -> {
                val consumer =
                    this.argument as java.util.function.Consumer<Any?>
                val list =
                    this.receiver as List<StreamEntity>
                val playlistDialog: PlaylistDialog
                // true selects the append dialog and false the creation dialog; both get the same
                // stream list before the consumer receives the dialog.
                if (obj as Boolean) {
                    playlistDialog = PlaylistAppendDialog()
                    playlistDialog.streamEntities = list
                } else {
                    playlistDialog = PlaylistCreationDialog()
                    playlistDialog.streamEntities = list
                }
                consumer.accept(playlistDialog)
            }
            9 -> {
                val fragment =
                    this.receiver as DebugSettingsFragment
                val serverUrl = this.argument as String
                // A Throwable without a message shows the text null here, because Kotlin
                // concatenates a null String that way.
                Toast.makeText(
                    fragment.requireContext(),
                    "No reply from " + serverUrl + "/pipepipe/hello: " + (obj as Throwable).message,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            14 -> {
                val textView =
                    this.receiver as TextView
                val charSequence =
                    this.argument as CharSequence
                // When linkifying fails, the text is still shown unformatted, with
                // LinkMovementMethod set and the view made visible.
                Log.e("TextLinkifier", "Unable to linkify text", (obj as Throwable))
                textView.text = charSequence
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.visibility = View.VISIBLE
            }
            else -> {
                // Copies the given text to the clipboard under the label text and cancels the
                // notification with the fixed id 123790, whether or not the copy succeeded.
                val missionAdapter =
                    this.receiver as MissionAdapter
                val notificationManager =
                    this.argument as NotificationManager
                val commentText =
                    obj as String
                val context = missionAdapter.mContext
                val clipboardManager = context.getSystemService(
                    ClipboardManager::class.java
                )
                // getSystemService returns null when the service is unavailable; then nothing is
                // copied and the permission_denied message is shown instead.
                if (clipboardManager == null) {
                    Toast.makeText(
                        context,
                        R.string.permission_denied,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("text", commentText)
                    )
                    Toast.makeText(
                        context,
                        R.string.msg_copied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                notificationManager.cancel(123790)
            }
        }
    }

    /**
     * Pairs the captured feed group's uid with whether the dialog's subscriptionId appears in the
     * incoming list; an empty list always gives false, and duplicates change nothing.
     */
    override fun apply(obj: Any?): Any {
        val feedGroupSelectionDialog =
            this.receiver as FeedGroupSelectionDialog
        val feedGroupEntity =
            this.argument as FeedGroupEntity
        val list =
            obj as List<*>
        return FeedGroupSelectionDialog.GroupMembershipInfo(
            feedGroupEntity.uid,
            list.contains(feedGroupSelectionDialog.subscriptionId)
        )
    }

    /**
     * The clicked item is ignored; the captured entry's streamId and the fragment's recordManager
     * drive DeleteStreamHistoryAction on the IO scheduler, and the outcome is delivered on the
     * main thread.
     */
    override fun onClick(fragment: Fragment, item: StreamInfoItem) {
        val statisticsFragment =
            this.receiver as StatisticsPlaylistFragment
        val streamStatisticsEntry =
            this.argument as StreamStatisticsEntry
        val completable = Completable.fromAction(
            DeleteStreamHistoryAction(
                statisticsFragment.recordManager,
                streamStatisticsEntry.streamId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second, so DeleteEntryCallbacks.accept handles a failure and DeleteEntryCallbacks.run
        // handles success.
        val observer = CallbackCompletableObserver(
            DeleteEntryCallbacks(
                statisticsFragment
            ), DeleteEntryCallbacks(
                statisticsFragment
            )
        )
        completable.subscribe(observer)
        statisticsFragment.disposables.add(observer)
    }

    /**
     * With the seek-instead-of-skip setting on, the media next and previous keys call fastForward
     * or fastRewind on the player instead of skipping. Returning true tells MediaSessionConnector
     * that the event is handled, and false leaves it to the default handling.
     */
    override fun onMediaButtonEvent(player: Player?, intent: Intent): Boolean {
        val context =
            this.receiver as Context
        val playerHolder =
            this.argument as PlayerHolder
        if (PlayerHelper.getSeekInsteadOfSkip(context)) {
            val keyEvent =
                intent.getParcelableExtra<KeyEvent?>(Intent.EXTRA_KEY_EVENT)
            if (keyEvent != null) {
                val keyCode = keyEvent.keyCode
                if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    // Only the first ACTION_DOWN seeks, so key repeats and the ACTION_UP do
                    // nothing, yet they still return true and never reach the default skip.
                    if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.repeatCount == 0) {
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                            playerHolder.player!!
                                .fastForward()
                        } else {
                            playerHolder.player!!
                                .fastRewind()
                        }
                    }
                    return true
                }
            }
        }
        // Reached when the setting is off, the intent has no KeyEvent, or the key is neither next
        // nor previous.
        return false
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (classId) {
            10 -> {
                val fragment = this.receiver as FilterSettingsFragment
                val minLikesPreference = this.argument as EditTextPreference
                // Only whole numbers of at least 0 are accepted after trimming. For example, " 12
                // " becomes 12 and the summary shows the current minimum, and "0" restores the
                // general summary. "-3", "abc" and a null newValue (which becomes the string null)
                // return false, so the preference keeps its old value.
                val minLikes = try {
                    newValue.toString().trim().toInt()
                } catch (e: NumberFormatException) {
                    return false
                }
                if (minLikes < 0) {
                    return false
                }
                minLikesPreference.summary = if (minLikes > 0)
                    fragment.getString(R.string.comment_filter_min_likes_current, minLikes)
                else
                    fragment.getString(R.string.comment_filter_min_likes_summary)
                // The 100 ms delay makes FiltersChangedNotifier run after this listener has
                // returned true and the preference has stored the new value.
                Handler().postDelayed(FiltersChangedNotifier(fragment), 100L)
                return true
            }
            else -> {
                val fragment = this.receiver as PluginSettingsFragment
                val switchPreference = this.argument as SwitchPreferenceCompat
                // Only a Boolean true counts as enabling; null or any other value takes the
                // disabling path.
                if (newValue == true) {
                    // enabling plugins needs an explicit confirmation first
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.plugins_warning_title)
                    builder.setMessage(R.string.plugins_warning_message)
                    builder.setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(
                            R.string.plugins_warning_accept,
                            EnablePluginsClickListener(switchPreference, fragment)
                        ).show()
                    // Returning false leaves the switch and its stored value unchanged while the
                    // dialog is open; the positive button is handled by EnablePluginsClickListener,
                    // which holds the switch and the fragment.
                    return false
                } else {
                    fragment.showRestartHint()
                    fragment.rebuild()
                    val nsfwPreference: Preference =
                        fragment.requirePreference(R.string.plugins_show_nsfw_key)
                    nsfwPreference.isVisible = false
                    return true
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (classId) {
            11 -> {
                val fragment = this.receiver as HistorySettingsFragment
                val clearCookiesPreference = this.argument as Preference
                // Clears the in-memory cookies and, when prefs is set, their persisted copy too;
                // the preference is then disabled, so a second click cannot repeat the clear.
                ChallengeCookies.cookies.clear()
                val prefs = ChallengeCookies.prefs
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.clear()
                    editor.apply()
                }
                Toast.makeText(fragment.activity, R.string.recaptcha_cookies_cleared, Toast.LENGTH_SHORT)
                    .show()
                clearCookiesPreference.isEnabled = false
                return true
            }
            else -> {
                val context = this.receiver as Context
                val fragment = this.argument as PluginSettingsFragment
                // Registers the fixed repository address, then rebuilds the screen and refreshes
                // the repositories so that the list includes the addition.
                PluginManager.addRepository(
                    context,
                    "https://plugins.example/index.json"
                )
                fragment.rebuild()
                fragment.refreshRepositories()
                return true
            }
        }
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val playerDataSource =
            this.receiver as PlayerDataSource
        val factory =
            this.argument as NiconicoLiveHttpDataSource.Factory
        // Only URIs containing the hard-coded live watch path are rewritten; every other DataSpec
        // is returned unchanged.
        if (dataSpec.uri.toString().contains("live.nicovideo.jp/watch")) {
            try {
                val result = playerDataSource.fetchNicoLiveStreamData(dataSpec.uri.toString())
                // The cookie goes into the factory's default request properties, so it applies to
                // every data source the factory creates from then on, not only to this request.
                factory.defaultRequestProperties.set("Cookie", result.cookie)
                return dataSpec.withUri(Uri.parse(result.streamUrl))
            } catch (e: ParsingException) {
                throw RuntimeException(e)
            } catch (e: AntiBotException) {
                throw RuntimeException(e)
            } catch (e: JsonParserException) {
                throw RuntimeException(e)
            }
        }
        return dataSpec
    }

    public override fun run() {
        when (classId) {
            3 -> {
                val newPipeFileLocator =
                    this.receiver as NewPipeFileLocator?
                val arrayList =
                    this.argument as ArrayList<*>?
                newPipeFileLocator!!.database.runInTransaction(
                    StreamImportTransaction(
                        newPipeFileLocator,
                        arrayList
                    )
                )
            }
            else -> {
                val application =
                    this.receiver as App
                val iterable =
                    this.argument as List<String>
                // Refreshes the stored revocations for the given repositories. For example, with
                // repositories [A, B], if A's fetch returns [r1] and B's fails while the stored
                // data holds B with [r2], the new value is {A: [r1], B: [r2]}. A failed repository
                // with nothing stored gets an empty array.
                val revocations = PluginManager.getRevocations(application)
                val revokedByRepository =
                    LinkedHashMap<String, List<PluginRepository.Revocation>>()
                for (repository in iterable) {
                    // runCatching catches any Throwable from the fetch, so one failing repository
                    // never stops the loop over the rest.
                    val result = runCatching {
                        PluginManager.fetchRepository(
                            repository
                        )
                            .revoked
                    }
                    val exceptionOrNull = result.exceptionOrNull()
                    revokedByRepository[repository] = if (exceptionOrNull == null) {
                        result.getOrThrow()
                    } else {
                        // fall back to the revocations stored last time
                        Log.w("PluginManager", "Cannot check revocations of $repository", exceptionOrNull)
                        revocations[repository] ?: emptyList()
                    }
                }
                // The object is rebuilt from scratch, so repositories missing from the list lose
                // their stored entries, and a repository listed twice appears once with its last
                // result.
                val jsonObject = JsonObject()
                val it = revokedByRepository.entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    jsonObject.put(
                        entry.key,
                        JsonArray(entry.value.map { revocation ->
                            val revocationJson = JsonObject()
                            revocationJson.put("pluginId", revocation.pluginId)
                            revocationJson.put("maxVersionCode", revocation.maxVersionCode)
                            revocationJson.put("reason", revocation.reason)
                            revocationJson
                        })
                    )
                }
                // The serialized object replaces the whole revoked string in the plugins
                // preferences; apply writes it to disk asynchronously.
                val editor = application.getSharedPreferences("plugins", Context.MODE_PRIVATE).edit()
                editor.putString("revoked",
                    JsonWriter.string(jsonObject)
                )
                editor.apply()
            }
        }
    }

    /**
     * For every segment, the retry state is set to 3 while holding the attestationRetryHandler's
     * lock, so code that synchronizes on the same handler sees the change. The segment then goes
     * unchanged to the wrapped consumer, whose SabrProtocolException or SabrDownloadException
     * propagates to the caller.
     */
    @Throws(SabrProtocolException::class, SabrDownloadException::class)
    override fun accept(sabrMediaSegment: SabrMediaSegment) {
        val sabrRequestCoordinator = this.receiver as SabrRequestCoordinator
        val segmentConsumer = this.argument as SabrStreamingResponseReader.SegmentConsumer?
        val attestationRetryHandler = sabrRequestCoordinator.attestationRetryHandler
        synchronized(attestationRetryHandler) {
            attestationRetryHandler.state = 3
        }
        segmentConsumer!!.accept(sabrMediaSegment)
    }
}
