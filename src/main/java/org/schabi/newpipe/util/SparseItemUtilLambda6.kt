/*
 * Collects callbacks for history clearing, subscribing, stream saving and database setup, each
 * chosen by classId, with the Context as the only captured state. accept reports outcomes: toasts
 * for successes and simple failures, ErrorActivity for failed history deletions, a snackbar for a
 * failed vote submission, and a dialog with an optional anti-bot action for a failed stream. apply
 * turns a StreamInfo into a Single that also saves it, or a ChannelInfo into a string id
 * describing the subscribe result. create ignores classId and builds a FrameworkSQLiteOpenHelper
 * from a configuration.
 */
package org.schabi.newpipe.util

import InfinityLoop1309.NewPipeEnhanced.R
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.observers.BlockingMultiObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import org.schabi.newpipe.database.subscription.SubscriptionEntity
import org.schabi.newpipe.error.AntiBotHints
import org.schabi.newpipe.error.ErrorActivity
import org.schabi.newpipe.error.ErrorInfo
import org.schabi.newpipe.error.ErrorUtil
import org.schabi.newpipe.error.UserAction
import org.schabi.newpipe.extractor.channel.ChannelInfo
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.local.subscription.SubscribeTransaction
import org.schabi.newpipe.local.subscription.SubscriptionManager

class SparseItemUtilLambda6(private val context: Context, private val classId: Int) :
    SupportSQLiteOpenHelper.Factory, Consumer<Any?>,
    Function<Any?, Any?> {
    /**
     * The string is never read; instances built this way get classId 13, which both accept and
     * apply treat as their default branch.
     */
    constructor(context: Context, ignored: String) : this(context, 13)

    /**
     * obj is a Throwable for 2, 6, 8, 9, 11 and the default, a string resource id for 4, and
     * unused for 5, 7, 10 and 12; action is shared by the history error branches.
     */
    override fun accept(obj: Any?) {
        val action = UserAction.DELETE_FROM_HISTORY
        when (classId) {
            2 -> {
                val error = obj as Throwable
                // A NullPointerException is dropped silently, with no snackbar.
                if (error !is NullPointerException) {
                    ErrorUtil.showSnackbar(
                        context,
                        ErrorInfo(
                            error,
                            UserAction.SUBSCRIPTION_UPDATE,
                            "Submit vote for SponsorBlock segment"
                        )
                    )
                }
            }
            4 -> {
                // The Int resolves to the resource-id overload of makeText, so ids such as those
                // returned by apply's channel branch can be shown here.
                Toast.makeText(
                    context,
                    (obj as Int),
                    Toast.LENGTH_SHORT
                ).show()
            }
            5 -> {
                Toast.makeText(
                    context,
                    R.string.general_error,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            6 -> {
                val errorInfo = ErrorInfo(
                    obj as Throwable,
                    action,
                    "Delete from history"
                )
                // The ErrorInfo travels as the error_info extra; branches 8, 9 and 11 repeat the
                // same launch with their own messages.
                val intent = Intent(
                    context,
                    ErrorActivity::class.java
                )
                intent.putExtra(ErrorActivity.ERROR_INFO, errorInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            7 -> {
                Toast.makeText(
                    context, R.string.watch_history_states_deleted,
                    Toast.LENGTH_SHORT
                ).show()
            }
            8 -> {
                val errorInfo = ErrorInfo(
                    obj as Throwable,
                    action,
                    "Delete playback states"
                )
                val intent = Intent(
                    context,
                    ErrorActivity::class.java
                )
                intent.putExtra(ErrorActivity.ERROR_INFO, errorInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            9 -> {
                val errorInfo = ErrorInfo(
                    obj as Throwable,
                    action, "Clear orphaned records"
                )
                val intent = Intent(
                    context,
                    ErrorActivity::class.java
                )
                intent.putExtra(ErrorActivity.ERROR_INFO, errorInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            10 -> {
                Toast.makeText(
                    context, R.string.search_history_deleted,
                    Toast.LENGTH_SHORT
                ).show()
            }
            11 -> {
                val errorInfo = ErrorInfo(
                    obj as Throwable,
                    action,
                    "Delete search history"
                )
                val intent = Intent(
                    context,
                    ErrorActivity::class.java
                )
                intent.putExtra(ErrorActivity.ERROR_INFO, errorInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            12 -> {
                Toast.makeText(
                    context, R.string.watch_history_deleted,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val error = obj as Throwable
                val alertDialogBuilder = AlertDialog.Builder(
                    context
                )
                alertDialogBuilder.setTitle(R.string.player_stream_failure)
                // The dialog text comes from ErrorUtil.getExceptionMessage for this error.
                alertDialogBuilder.setMessage(
                    ErrorUtil.getExceptionMessage(
                        context, error
                    )
                )
                // When AntiBotHints finds an anti-bot exception and actionIntent yields an intent,
                // the positive button is labelled by actionRes and runs StartActivityClickListener
                // with that intent, with a cancel button beside it. With no exception or no intent
                // there is a single OK button. Both cancel and OK use DismissClickListener.
                val antiBotException = AntiBotHints.find(error)
                val actionIntent =
                    if (antiBotException == null) null else AntiBotHints.actionIntent(
                        context, antiBotException
                    )
                if (actionIntent != null) {
                    alertDialogBuilder.setPositiveButton(
                        AntiBotHints.actionRes(
                            antiBotException
                        ),
                        StartActivityClickListener(context, actionIntent)
                    )
                        .setNegativeButton(
                            R.string.cancel,
                            DismissClickListener()
                        )
                } else {
                    alertDialogBuilder.setPositiveButton(
                        R.string.ok,
                        DismissClickListener()
                    )
                }
                alertDialogBuilder.show()
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        when (classId) {
            0 -> {
                val streamInfo = obj as StreamInfo
                // streams with service id -1 are passed on without being saved
                if (streamInfo.serviceId == -1) {
                    return Single.just(streamInfo)
                }
                // For other services, the returned Single still emits the same StreamInfo, once
                // the save has completed. SaveStreamCallbacks variant 2 serves
                // as the upsert action on the IO scheduler, and variant 3 serves as the error
                // consumer that posts a notification.
                val peek = Completable.fromAction(
                        SaveStreamCallbacks(
                            context,
                            streamInfo, 2
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).doOnError(
                    SaveStreamCallbacks(
                        context, streamInfo,
                        3
                    )
                )
                return peek.andThen(
                    Single.just(streamInfo)
                )
            }
            else -> {
                val channelInfo = obj as ChannelInfo
                val subscriptionManager = SubscriptionManager(context)
                val subscriptionDao = subscriptionManager.subscriptionTable
                // Blocks the calling thread on the DAO query, so this branch must not run on the
                // main thread; a non-null result means the channel is already subscribed, and
                // nothing is written.
                val observer = BlockingMultiObserver<SubscriptionEntity>()
                subscriptionDao.getSubscription(channelInfo.serviceId, channelInfo.url)
                    .subscribe(observer)
                return if (observer.blockingGet() != null) R.string.already_subscribed else {
                    val subscriptionEntity = SubscriptionEntity()
                    subscriptionEntity.serviceId = channelInfo.serviceId
                    subscriptionEntity.url = channelInfo.url
                    subscriptionEntity.name = channelInfo.name
                    subscriptionEntity.avatarUrl = channelInfo.avatarUrl
                    subscriptionEntity.description = channelInfo.description
                    subscriptionEntity.subscriberCount = channelInfo.subscriberCount
                    subscriptionManager.database
                        .runInTransaction(
                            SubscribeTransaction(
                                subscriptionManager, subscriptionEntity, channelInfo
                            )
                        )
                    // Both outcomes return a string resource id, which accept's classId 4 can show
                    // as a toast.
                    R.string.subscribed_button_title
                }
            }
        }
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val name = configuration.name
        // Only a non-empty name builds a helper, with both trailing flags true. A null or empty
        // name is refused with the no-backup message.
        if (name != null && name.isNotEmpty()) {
            return FrameworkSQLiteOpenHelper(
                context, name, configuration.callback, true, true
            )
        }
        throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
    }

}
