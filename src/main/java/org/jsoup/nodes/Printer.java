/*
 * Stores three untyped slots, root, accum and settings, plus a class id; together they select one
 * of many unrelated roles. The roles include filling a platform notification builder from a compat
 * builder, view bindings, and an ML-DSA coefficient polynomial with sampling and packing. Others
 * are a jsoup visitor that prints nodes, layout-node invalidation sets, a Markwon plugin registry,
 * an ACRA report sender and a buffered socket. Each constructor fills the slots for its role, and
 * each method casts them back to the types that role stored, so an instance must only be used
 * through its own role's methods. Chained roles share state through the slots: uniformEta fills
 * root through rejectEta before polyEtaPack or toString read it, and head and tail write into the
 * appendable in accum in traversal order.
 */
package org.jsoup.nodes;

import InfinityLoop1309.NewPipeEnhanced.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.collection.ArraySet;
import androidx.collection.MutableScatterMap;
import androidx.compose.animation.core.Animation$_CC;
import androidx.compose.runtime.Recomposer$$ExternalSyntheticLambda1;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList;
import androidx.compose.runtime.internal.AtomicInt;
import androidx.compose.ui.draw.DrawResult;
import androidx.compose.ui.node.Invalidation;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.SortedSet;
import androidx.compose.ui.text.font.TypefaceResult$Immutable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.AppOpsManagerCompat$Api29Impl;
import androidx.core.app.NotificationCompat$Action;
import androidx.core.app.NotificationCompat$Builder;
import androidx.core.app.NotificationCompatBuilder$Api26Impl;
import androidx.core.app.NotificationCompatBuilder$Api31Impl;
import androidx.core.app.NotificationCompatBuilder$Api36Impl;
import androidx.core.app.NotificationCompatBuilder$Api37Impl;
import androidx.core.app.Person;
import androidx.core.app.Person$Api28Impl;
import androidx.core.app.ServiceCompat$Api24Impl;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat$InputContentInfoCompatImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager$FragmentIntentSenderContract;
import androidx.lifecycle.LiveData$1;
import androidx.viewbinding.ViewBinding;
import androidx.work.impl.Processor$$ExternalSyntheticLambda2;
import androidx.work.impl.WorkerUpdater$$ExternalSyntheticLambda0;
import androidx.work.impl.model.WorkSpecDao_Impl$2;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.google.android.material.R$styleable;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.common.collect.CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0;
import com.grack.nanojson.JsonBuilder;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.CorePlugin;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

import j$.util.Objects;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.time.DurationKt;

import leakcanary.ObjectWatcher;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Request$Builder;

import okio.Okio;
import okio.Options$Companion;
import okio.Path$Companion;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.Socket;
import okio.Source;
import okio.internal.DefaultSocket$SocketSink;
import okio.internal.DefaultSocket$SocketSource;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.ErrorReporter;
import org.acra.config.CoreConfiguration;
import org.acra.file.ReportLocator;
import org.acra.plugins.ServicePluginLoader;
import org.acra.sender.NullSender;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAEngine;
import org.brotli.dec.IntReader;
import org.jsoup.internal.QuietAppendable$BaseAppendable;
import org.jsoup.internal.StringUtil;
import org.jsoup.select.NodeVisitor;
import org.schabi.newpipe.database.AppDatabase_Impl;
import org.schabi.newpipe.database.feed.dao.FeedGroupDAO;
import org.schabi.newpipe.database.playlist.dao.PlaylistDAO;
import org.schabi.newpipe.database.playlist.dao.PlaylistStreamDAO;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;
import org.schabi.newpipe.local.subscription.SubscriptionImportDetailsCoordinator;
import org.schabi.newpipe.local.subscription.SubscriptionListFragment;
import org.schabi.newpipe.local.subscription.SubscriptionsImportExportHelper$requestExportLauncher$1;
import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.settings.AppearanceSettingsFragment$$ExternalSyntheticLambda0;
import org.schabi.newpipe.settings.preferencesearch.PreferenceFuzzySearchFunction;
import org.schabi.newpipe.streams.io.StoredFileHelper;
import org.schabi.newpipe.views.BulletCommentsView;
import org.schabi.newpipe.views.FocusAwareDrawerLayout;
import org.schabi.newpipe.views.NewPipeEditText;
import org.schabi.newpipe.views.NewPipeTextView;
import org.slf4j.Logger$$ExternalSyntheticBUOutline0;

import shark.SharkLog;

/**
 * The interface list lets one instance be handed to input-content, socket, node-visitor, DAO,
 * view-binding and RxJava consumers, but each interface's methods only work on an instance whose
 * constructor filled the slots they cast.
 */
public class Printer implements InputContentInfoCompat$InputContentInfoCompatImpl, Socket, NodeVisitor, PlaylistDAO,
        PlaylistStreamDAO, ViewBinding, Function {

    /**
     * Fixed at construction; getRoot and toString switch on it, with 14 marking the coefficient
     * polynomial and 17 to 22 marking view bindings whose root view type it selects.
     */
    public final int $r8$classId;
    /**
     * First slot: depending on the role, the platform Notification.Builder, a binding's root view,
     * the int[256] coefficient array, a Context, a Fragment, a map or a DrawResult set.
     */
    public Object root;
    /**
     * Second slot: for example the compat builder, the jsoup appendable, the ML-DSA engine, the
     * ordered plugin list, the export launcher or the next link of a font chain.
     */
    public Object accum;
    /**
     * Third slot: for example the extras Bundle, the jsoup output settings, the digest holder, the
     * pending-plugin set, the ReportLocator or the captured font value.
     */
    public Object settings;

    /**
     * Copies a NotificationCompat builder onto a platform Notification.Builder kept in root, keeps
     * the compat builder in accum and gathers extras in the Bundle in settings. Each feature newer
     * than the running API level sits behind an SDK_INT check, so older devices skip it.
     */
    public Printer(NotificationCompat$Builder builder) {
        $r8$classId = 7;
        settings = new Bundle();
        this.accum = builder;
        Context context = builder.mContext;
        ArrayList mPeople = builder.mPeople;
        ArrayList mPersonList = builder.mPersonList;
        String channelId = builder.mChannelId;
        ArrayList invisibleActions = builder.mInvisibleActions;
        // From API 26 the builder is created with the channel id; older devices have no channels
        // and use the plain constructor.
        if (Build.VERSION.SDK_INT >= 26) {
            this.root = NotificationCompatBuilder$Api26Impl.createBuilder(context, channelId);
        } else {
            this.root = new Notification.Builder(context);
        }
        // Fields set on the compat builder's Notification are read back here; the masks 0x2, 0x8,
        // 0x10 and 0x80 are the platform's ongoing, only-alert-once, auto-cancel and high-priority
        // flag bits.
        Notification notification = builder.mNotification;
        ((Notification.Builder) this.root).setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate).setLights(notification.ledARGB,
                        notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 0x2) != 0x0).setOnlyAlertOnce((0x8 & notification.flags) != 0x0)
                .setAutoCancel((0x10 & notification.flags) != 0x0)
                .setDefaults(notification.defaults).setContentTitle(builder.mContentTitle)
                .setContentText(builder.mContentText).setContentInfo(builder.mContentInfo)
                .setContentIntent(builder.mContentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & 0x80) != 0x0).setNumber(builder.mNumber)
                .setProgress(builder.mProgressMax, builder.mProgress, builder.mProgressIndeterminate);
        Notification.Builder root = (Notification.Builder) this.root;
        IconCompat largeIcon = builder.mLargeIcon;
        // A null large icon is passed as null instead of being converted with toIcon.
        root.setLargeIcon(largeIcon == null ? null : largeIcon.toIcon(context));
        ((Notification.Builder) this.root).setSubText(builder.mSubText).setUsesChronometer(builder.mUseChronometer)
                .setPriority(builder.mPriority);
        // Each visible action becomes a platform Notification.Action with its support flags
        // mirrored into extras.
        for (NotificationCompat$Action action : (ArrayList<NotificationCompat$Action>) builder.mActions) {
            // An action built from a bare resource id gets its IconCompat created here and stored
            // back on the action, so later passes reuse it; a resource id of 0 leaves the icon
            // null.
            if (action.mIcon == null) {
                int iconRes = action.icon;
                if (iconRes != 0) {
                    action.mIcon = IconCompat.createWithResource(iconRes);
                }
            }
            IconCompat actionIcon = action.mIcon;
            boolean mAllowGeneratedReplies = action.mAllowGeneratedReplies;
            Bundle actionExtras = action.mExtras;
            Icon icon = actionIcon != null ? actionIcon.toIcon(null) : null;
            CharSequence title = action.title;
            PendingIntent actionIntent = action.actionIntent;
            // The icon may be null when the action has neither an icon object nor a resource id.
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon, title, actionIntent);
            Bundle bundle;
            // Copying the extras keeps the support keys written below out of the action's own
            // Bundle.
            if (actionExtras != null) {
                bundle = new Bundle(actionExtras);
            } else {
                bundle = new Bundle();
            }
            // Each flag is written to extras as well as set natively, so it can be read back on
            // API levels whose builder lacks the setter.
            bundle.putBoolean("android.support.allowGeneratedReplies", mAllowGeneratedReplies);
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 24) {
                ServiceCompat$Api24Impl.setAllowGeneratedReplies(actionBuilder, mAllowGeneratedReplies);
            }
            // The semantic action is always recorded as 0 here, whatever the action holds.
            bundle.putInt("android.support.action.semanticAction", 0);
            if (sdkInt >= 28) {
                Person$Api28Impl.setSemanticAction(actionBuilder);
            }
            if (sdkInt >= 29) {
                AppOpsManagerCompat$Api29Impl.setContextual(actionBuilder);
            }
            if (sdkInt >= 31) {
                NotificationCompatBuilder$Api31Impl.setAuthenticationRequired(actionBuilder);
            }
            if (sdkInt >= 37) {
                NotificationCompatBuilder$Api37Impl.setEmphasisHint(actionBuilder);
                NotificationCompatBuilder$Api37Impl.setStyleHint(actionBuilder);
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.mShowsUserInterface);
            actionBuilder.addExtras(bundle);
            ((Notification.Builder) this.root).addAction(actionBuilder.build());
        }

        // The builder's extras are merged into settings; the car extension Bundle is added to
        // settings later as well.
        Bundle mExtras = builder.mExtras;
        if (mExtras != null) {
            ((Bundle) this.settings).putAll(mExtras);
        }
        ((Notification.Builder) this.root).setShowWhen(builder.mShowWhen);
        ((Notification.Builder) this.root).setLocalOnly(false);
        ((Notification.Builder) this.root).setGroup(builder.mGroupKey);
        ((Notification.Builder) this.root).setSortKey(null);
        ((Notification.Builder) this.root).setGroupSummary(false);
        ((Notification.Builder) this.root).setCategory(builder.mCategory);
        ((Notification.Builder) this.root).setColor(builder.mColor);
        ((Notification.Builder) this.root).setVisibility(builder.mVisibility);
        ((Notification.Builder) this.root).setPublicVersion(null);
        ((Notification.Builder) this.root).setSound(notification.sound, notification.audioAttributes);
        // Before API 28 the platform takes people as strings, so each Person becomes its URI, else
        // "name:" plus its name, else an empty string; e.g. a Person with no URI and name N yields
        // "name:N".
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList refs;
            if (mPersonList == null) {
                refs = null;
            } else {
                int size = mPersonList.size();
                refs = new ArrayList<>(size);
                for (Person person : (ArrayList<Person>) mPersonList) {
                    CharSequence name = person.mName;
                    String uri = person.mUri;
                    if (uri == null) {
                        if (name != null) {
                            uri = "name:" + name;
                        } else {
                            uri = "";
                        }
                    }
                    refs.add(uri);
                }
            }
            // When both sources exist they are merged through an ArraySet, so a string present in
            // both is added once; the merged order follows the set, not either list.
            if (refs != null) {
                if (mPeople == null) {
                    mPeople = refs;
                } else {
                    int size2 = refs.size();
                    ArraySet set = new ArraySet(mPeople.size() + size2);
                    set.addAll(refs);
                    set.addAll(mPeople);
                    mPeople = new ArrayList<>(set);
                }
            }
        }
        // A null or empty people list adds nothing.
        if (mPeople != null && !mPeople.isEmpty()) {
            for (String person : (ArrayList<String>) mPeople) {
                ((Notification.Builder) this.root).addPerson(person);
            }
        }
        // Invisible actions are not shown as buttons; they are stored under android.car.EXTENSIONS
        // as a Bundle of per-action Bundles keyed "0", "1" and so on, in list order.
        if (invisibleActions.size() > 0) {
            // The builder's extras must exist before the car extension Bundle can be looked up in
            // them.
            if (builder.mExtras == null) {
                builder.mExtras = new Bundle();
            }
            Bundle carExtensions = builder.mExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            // The copy is taken before invisible_actions is added, then both receive the same
            // actions Bundle: the original goes back into the builder's extras and the copy into
            // settings.
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationCompat$Action action = (NotificationCompat$Action) invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                if (action.mIcon == null) {
                    int iconRes = action.icon;
                    if (iconRes != 0) {
                        action.mIcon = IconCompat.createWithResource(iconRes);
                    }
                }
                IconCompat actionIcon = action.mIcon;
                Bundle actionExtras = action.mExtras;
                // Only a resource id is kept for the icon, and 0 when the action has no icon.
                actionBundle.putInt("icon", actionIcon != null ? actionIcon.getResId() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle extrasCopy;
                if (actionExtras != null) {
                    extrasCopy = new Bundle(actionExtras);
                } else {
                    extrasCopy = new Bundle();
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.mAllowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", action.mShowsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                invisibleActionsBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            if (builder.mExtras == null) {
                builder.mExtras = new Bundle();
            }
            builder.mExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.settings).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // From API 24 the builder's own extras, which now hold the car extensions, are set on the
        // platform builder.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            ((Notification.Builder) this.root).setExtras(builder.mExtras);
            ServiceCompat$Api24Impl.setRemoteInputHistory((Notification.Builder) this.root);
        }
        if (sdkInt >= 26) {
            NotificationCompatBuilder$Api26Impl.setBadgeIconType((Notification.Builder) this.root, builder.mBadgeIcon);
            NotificationCompatBuilder$Api26Impl.setSettingsText((Notification.Builder) this.root);
            NotificationCompatBuilder$Api26Impl.setShortcutId((Notification.Builder) this.root);
            NotificationCompatBuilder$Api26Impl.setTimeoutAfter((Notification.Builder) this.root);
            NotificationCompatBuilder$Api26Impl.setGroupAlertBehavior((Notification.Builder) this.root);
            if (builder.mColorizedSet) {
                NotificationCompatBuilder$Api26Impl.setColorized((Notification.Builder) this.root, builder
                        .mColorized);
            }
            // Once a channel id is set, sound, defaults, lights and vibration are cleared, because
            // from API 26 the channel controls them.
            if (!TextUtils.isEmpty(channelId)) {
                ((Notification.Builder) this.root).setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }
        // From API 28 Person objects are added natively instead of the strings built for older
        // levels.
        if (sdkInt >= 28) {
            for (Person person : (ArrayList<Person>) mPersonList) {
                Notification.Builder notificationBuilder = (Notification.Builder) this.root;
                Person$Api28Impl.addPerson(notificationBuilder, Person$Api28Impl.toAndroidPerson(person));
            }
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 29) {
            AppOpsManagerCompat$Api29Impl.setAllowSystemGeneratedContextualActions(
                    (Notification.Builder) this.root, builder.mAllowSystemGeneratedContextualActions);
            AppOpsManagerCompat$Api29Impl.setBubbleMetadata((Notification.Builder) this.root);
        }
        if (sdkVersion >= 31) {
            int fgsDeferBehavior = builder.mFgsDeferBehavior;
            // A defer behavior of 0 leaves the platform default untouched.
            if (fgsDeferBehavior != 0x0) {
                NotificationCompatBuilder$Api31Impl.setForegroundServiceBehavior((Notification.Builder) this.root,
                        fgsDeferBehavior);
            }
        }
        if (sdkVersion >= 36) {
            NotificationCompatBuilder$Api36Impl.setShortCriticalText((Notification.Builder) this.root);
        }
    }

    /**
     * Looks up the seven required children of the search toolbar in a fixed order, setting id
     * before each lookup so a failure names the first missing view. When all exist it returns a
     * binding with class id 22 holding the root FrameLayout, the clear button and the edit text.
     */
    public static Printer bind(View view) {
        int id = R.id.toolbar_search_clear;
        FrameLayout clearButton = (FrameLayout) DurationKt.findChildViewById(R.id.toolbar_search_clear, view);
        if (clearButton != null) {
            id = R.id.toolbar_search_clear_icon;
            if ((ImageView) DurationKt.findChildViewById(R.id.toolbar_search_clear_icon, view) != null) {
                id = R.id.toolbar_search_edit_text;
                NewPipeEditText editText = (NewPipeEditText) DurationKt.findChildViewById(
                        R.id.toolbar_search_edit_text, view);
                if (editText != null) {
                    id = R.id.toolbar_search_filter;
                    if ((FrameLayout) DurationKt.findChildViewById(R.id.toolbar_search_filter, view) != null) {
                        id = R.id.toolbar_search_filter_icon;
                        if ((ImageView) DurationKt.findChildViewById(R.id.toolbar_search_filter_icon, view) != null) {
                            id = R.id.toolbar_search_submit;
                            if ((FrameLayout) DurationKt.findChildViewById(R.id.toolbar_search_submit, view) != null) {
                                id = R.id.toolbar_search_submit_icon;
                                if ((ImageView) DurationKt.findChildViewById(R.id.toolbar_search_submit_icon, view)
                                        != null) {
                                    return new Printer((FrameLayout) view, clearButton, editText, 22);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of that
        // id and is passed to m$1, and null is returned if that call comes back.
        CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Inflates the dialog title layout without a parent and binds its details and title text views
     * under class id 19.
     */
    public static Printer inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_title, null, false);
        int id = R.id.itemAdditionalDetails;
        NewPipeTextView additionalDetails = (NewPipeTextView) DurationKt.findChildViewById(
                R.id.itemAdditionalDetails, view);
        if (additionalDetails != null) {
            RelativeLayout layout = (RelativeLayout) view;
            NewPipeTextView titleView = (NewPipeTextView) DurationKt.findChildViewById(R.id.itemTitleView, view);
            if (titleView != null) {
                // id is set to itemTitleView only after this check fails, so the error message
                // names the title view.
                return new Printer(layout, additionalDetails, titleView, 19);
            }
            id = R.id.itemTitleView;
        }
        // Reached when either text view is missing; id still names the one looked up last.
        CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    // Rejection sampling of small coefficients in [-eta, eta] from the nibbles of the buffer.
    public static int rejectEta(Printer printer, int offset, int length, byte[] buffer, int bufferLength,
            int eta) {
        // Fills root from offset for up to length entries and returns how many it wrote. Each byte
        // gives up to two candidates, low nibble first, and the loop stops at length or at
        // bufferLength, whichever comes first.
        int count = 0;
        int pos = 0;
        while (count < length && pos < bufferLength) {
            byte b = buffer[pos];
            int low = b & 0xf;
            pos++;
            int high = (b & 0xff) >> 4;
            // For eta 2, a nibble under 15 is reduced mod 5, since low*205>>10 equals low/5 for
            // 0..14, and then subtracted from 2. E.g. nibble 13: 13*205 = 2665, >>10 = 2, 13 - 10
            // = 3, coefficient 2 - 3 = -1; nibble 15 is dropped, so each of -2..2 comes from
            // exactly three nibbles.
            if (eta == 2) {
                if (low < 15) {
                    ((int[]) printer.root)[offset + count] = 2 - (low - (low * 205 >> 10) * 5);
                    count++;
                }
                // The high nibble is skipped when rejected or when the low nibble already filled
                // the last slot, so no write goes past length.
                if (high >= 15 || count >= length) {
                    continue;
                }
                ((int[]) printer.root)[offset + count] = 2 - (high - (high * 205 >> 10) * 5);
            } else {
                // Any eta other than 2 or 4 consumes bytes without writing, and the method returns
                // 0.
                if (eta != 4) {
                    continue;
                }
                // For eta 4, nibbles 0..8 map directly to 4 - nibble, giving -4..4; nibbles 9..15
                // are rejected.
                if (low < 9) {
                    ((int[]) printer.root)[offset + count] = 4 - low;
                    count++;
                }
                if (high >= 9 || count >= length) {
                    continue;
                }
                ((int[]) printer.root)[offset + count] = 4 - high;
            }
            // Shared increment for an accepted high nibble in both branches; every rejected case
            // has already continued.
            count++;
        }
        return count;
    }

    // Rejection sampling of 23-bit values below the modulus q = 8380417.
    public static int rejectUniform(Printer printer, int offset, int length, byte[] buffer, int bufferLength) {
        // Takes three bytes per candidate and stops when length values are written or fewer than
        // three bytes remain.
        int count = 0;
        int pos = 0;
        while (count < length) {
            int next = pos + 3;
            if (next > bufferLength) {
                break;
            }
            int secondPos = pos + 1;
            int b0 = buffer[pos] & 0xff;
            pos += 2;
            // Bytes are read little-endian and the top bit of the third is masked off, giving 23
            // bits; e.g. 0x01, 0x00, 0x80 give 0x800001 & 0x7fffff = 1, which is kept.
            int low = (buffer[secondPos] & 0xff) << 8 | b0;
            int value = ((buffer[pos] & 0xff) << 16 | low) & 0x7fffff;
            // Values from 8380417 up to 2^23 - 1 are rejected, so accepted values are spread
            // evenly over 0..8380416.
            if (value < 8380417) {
                ((int[]) printer.root)[offset + count] = value;
                count++;
            }
            // The position advances by three whether the candidate was kept or not.
            pos = next;
        }
        return count;
    }

    /**
     * Sorts a layout node into the three DrawResult sets by invalidation kind. Ordinal 0 goes to
     * root and settings, and 1 to accum and settings. Ordinal 2 goes to settings when the node has
     * a lookahead root, else to root; 3 goes to settings in that case, else to accum. Any other
     * ordinal calls m and adds nothing.
     */
    public void add(LayoutNode node, Invalidation invalidation) {
        DrawResult root = (DrawResult) this.root;
        DrawResult accum = (DrawResult) this.accum;
        DrawResult settings = (DrawResult) this.settings;
        int ordinal = invalidation.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        if (node.lookaheadRoot != null) {
                            settings.add(node);
                            return;
                        }
                        accum.add(node);
                        return;
                    }
                    CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0.m();
                    return;
                }
                if (node.lookaheadRoot != null) {
                    settings.add(node);
                    return;
                }
                root.add(node);
                return;
            }
            accum.add(node);
            settings.add(node);
            return;
        }
        root.add(node);
        settings.add(node);
    }

    /**
     * head calls this on the way down to write an element's opening markup into the appendable in
     * accum, using the output settings in settings; tail closes it through addTail.
     */
    public void addHead(Element element, int depth) {
        element.outerHtmlHead((QuietAppendable$BaseAppendable) accum, (Document$OutputSettings) settings);
    }

    /**
     * Nodes that are neither elements nor exact TextNode instances are written by this single
     * call; tail never returns to them.
     */
    public void addNode(LeafNode node, int depth) {
        node.outerHtmlHead((QuietAppendable$BaseAppendable) accum, (Document$OutputSettings) settings);
    }

    /**
     * Runs after all of the element's children were written, so the closing markup follows them.
     */
    public void addTail(Element element, int depth) {
        element.outerHtmlTail((QuietAppendable$BaseAppendable) accum, (Document$OutputSettings) settings);
    }

    /**
     * Escapes the node's text with the escape mode and charset from the output settings;
     * textOptions is always OR'ed with 1, so callers cannot clear that bit.
     */
    public void addText(TextNode node, int textOptions, int depth) {
        QuietAppendable$BaseAppendable accum = (QuietAppendable$BaseAppendable) this.accum;
        String text = node.coreValue();
        Document$OutputSettings settings = (Document$OutputSettings) this.settings;
        Entities.doEscape(text, accum, settings.escapeMode, settings.charset, textOptions | 1);
    }

    /**
     * Each emitted list gets a fresh action capturing it together with the feed group DAO, the
     * fragment and the subscription from the slots, and is returned wrapped as a Completable.
     */
    @Override
    public Object apply(Object input) {
        List list = (List) input;
        FeedGroupDAO feedGroupDao = (FeedGroupDAO) this.root;
        SubscriptionListFragment fragment = (SubscriptionListFragment) this.accum;
        SubscriptionEntity subscription = (SubscriptionEntity) this.settings;
        AppearanceSettingsFragment$$ExternalSyntheticLambda0 action = new AppearanceSettingsFragment$$ExternalSyntheticLambda0(
                list, feedGroupDao, fragment, subscription);
        return new CompletableFromAction(0, action);
    }

    /**
     * Adds a plugin to the ordered list in accum after letting it configure its own dependencies
     * through this registry; settings holds the plugins whose configure call is still in progress.
     */
    public void configure(AbstractMarkwonPlugin plugin) {
        HashSet pending = (HashSet) this.settings;
        ArrayList plugins = (ArrayList) this.accum;
        // A plugin already in the list returns at once, so one needed by several others is
        // configured only once.
        if (!plugins.contains(plugin)) {
            // A plugin that is still pending means its configure call led back to it. E.g. A needs
            // B and B needs A: A is pending when B asks for it, and the message lists the pending
            // set {A, B}.
            if (!pending.contains(plugin)) {
                pending.add(plugin);
                plugin.configure(this);
                pending.remove(plugin);
                // The recheck is needed because plugin.configure may already have placed this
                // plugin through a nested call.
                if (!plugins.contains(plugin)) {
                    // The core plugin always goes first
                    if (CorePlugin.class.isAssignableFrom(plugin.getClass())) {
                        plugins.add(0, plugin);
                        return;
                    }
                    plugins.add(plugin);
                    return;
                }
            } else {
                CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0.m(
                        "Cyclic dependency chain found: ", pending);
            }
        }
    }

    /**
     * Opens a save-file picker for a JSON export through the export launcher in accum. The
     * suggested name comes from passing the prefix, a twelve-digit yyyyMMddHHmm timestamp in the
     * English locale and the .json suffix to Animation$_CC.m.
     */
    public void exportSubscriptions() {
        String fileName = Animation$_CC.m("newpipe_subscriptions_",
                new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(new Date()), ".json");
        ActivityResultLauncher launcher = (ActivityResultLauncher) this.accum;
        Fragment fragment = (Fragment) this.root;
        // requireContext needs the fragment to be attached when this runs.
        ChangeList.launchSafe(launcher, StoredFileHelper.getNewPicker(fragment.requireContext(), fileName,
                "application/json", null), "SubscriptionsImportExportHelper", fragment.requireContext());
    }

    /**
     * In the input-content role, root holds the content URI, accum the description and settings
     * the link URI.
     */
    @Override
    public Uri getContentUri() {
        return (Uri) root;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) accum;
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) settings;
    }

    /**
     * Class ids 17 to 21 pick the root view type of their layout; every other id, including 22
     * from bind, treats root as a FrameLayout.
     */
    @Override
    public View getRoot() {
        switch ($r8$classId) {
            case 17:
                return (FocusAwareDrawerLayout) root;
            case 18:
                return (BulletCommentsView) root;
            case 19:
                return (RelativeLayout) root;
            case 20:
                return (ConstraintLayout) root;
            case 21:
                return (LinearLayout) root;
            default:
                return (FrameLayout) root;
        }
    }

    /**
     * In the socket role built from a Dispatcher, writes go to the buffered sink in settings and
     * reads come from the buffered source in accum.
     */
    @Override
    public Sink getSink() {
        return (RealBufferedSink) settings;
    }

    @Override
    public Source getSource() {
        return (RealBufferedSource) accum;
    }

    /**
     * Only nodes whose class is exactly TextNode are escaped as text, and elements get their
     * opening markup. Everything else, including subclasses of TextNode, is cast to LeafNode.
     */
    @Override
    public void head(Node node, int depth) {
        if (node.getClass() == TextNode.class) {
            addText((TextNode) node, 0, depth);
            return;
        }
        if (node instanceof Element) {
            addHead((Element) node, depth);
            return;
        }
        addNode((LeafNode) node, depth);
    }

    /**
     * Starts a new line, then pads it with depth times indentAmount spaces, capped at
     * maxPaddingWidth unless that is -1. E.g. depth 3 with indentAmount 1 gives three spaces;
     * depth 40 with a cap of 30 gives thirty.
     */
    public void indent(int depth) {
        QuietAppendable$BaseAppendable appendable = ((QuietAppendable$BaseAppendable) accum).append('\n');
        Document$OutputSettings settings = (Document$OutputSettings) this.settings;
        int width = depth * settings.indentAmount;
        int maxPaddingWidth = settings.maxPaddingWidth;
        String[] padding = StringUtil.padding;
        int index = 0;
        // Width must be non-negative and maxPaddingWidth at least -1, where -1 turns the cap off.
        Okio.isTrue("width must be >= 0", width >= 0);
        Okio.isTrue(maxPaddingWidth >= -1);
        if (maxPaddingWidth != -1) {
            width = Math.min(width, maxPaddingWidth);
        }
        String[] cachedPadding = StringUtil.padding;
        String spaces;
        // Widths below 21 reuse a cached string from StringUtil.padding; wider ones build a new
        // string of spaces on each call.
        if (width < 21) {
            spaces = cachedPadding[width];
        } else {
            char[] chars = new char[width];
            for (; index < width; index++) {
                chars[index] = ' ';
            }
            spaces = String.valueOf(chars);
        }
        appendable.append(spaces);
    }

    /**
     * True when any of the three DrawResult sets filled by add still holds a node.
     */
    public boolean isNotEmpty() {
        return !(((SortedSet) ((DrawResult) root).block).isEmpty()
                && ((SortedSet) ((DrawResult) settings).block).isEmpty()
                && ((SortedSet) ((DrawResult) accum).block).isEmpty());
    }

    /**
     * A resolved font stays current only while the State returns the very object, compared by
     * reference, captured at construction. The chained Printer in accum, if any, must be current
     * too; the check recurses along the chain, and the first stale link makes the result true.
     */
    public boolean isStaleResolvedFont() {
        if (((State) root).getValue() == settings) {
            Printer next = (Printer) this.accum;
            if (next == null || !next.isStaleResolvedFont()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Packs the 256 coefficients in root into out from offset, storing eta minus each coefficient
     * so every field is non-negative. For eta 2 that is eight 3-bit fields per three bytes over 32
     * groups, 96 bytes; for eta 4 two 4-bit fields per byte, 128 bytes.
     */
    public void polyEtaPack(int offset, byte[] out) {
        byte[] tmp = new byte[8];
        int eta = ((MLDSAEngine) accum).DilithiumEta;
        if (eta == 2) {
            for (int n = 0; n < 32; n++) {
                int base = n * 8;
                int[] coeffs = (int[]) this.root;
                byte t0 = tmp[0] = (byte) (eta - coeffs[base]);
                byte t1 = tmp[1] = (byte) (eta - coeffs[base + 1]);
                byte t2 = tmp[2] = (byte) (eta - coeffs[base + 2]);
                tmp[3] = (byte) (eta - coeffs[base + 3]);
                tmp[4] = (byte) (eta - coeffs[base + 4]);
                tmp[5] = (byte) (eta - coeffs[base + 5]);
                tmp[6] = (byte) (eta - coeffs[base + 6]);
                tmp[7] = (byte) (eta - coeffs[base + 7]);
                int pos = n * 3 + offset;
                // t0, t1 and the low two bits of t2 fill the first byte; t2's top bit spills into
                // the next one, and t5 is split across the second and third. E.g. all coefficients
                // 0 give 2 | 2<<3 | 2<<6 = 146 in the first byte.
                out[pos] = (byte) (t1 << 3 | t0 | t2 << 6);
                out[pos + 1] = (byte) (tmp[2] >> 2 | tmp[3] << 1 | tmp[4] << 4 | tmp[5] << 7);
                out[pos + 2] = (byte) (tmp[5] >> 1 | tmp[6] << 2 | tmp[7] << 5);
            }
        } else {
            // Any other eta passes a message to m and returns without writing to out.
            if (eta != 4) {
                Logger$$ExternalSyntheticBUOutline0.m("Eta needs to be 2 or 4!");
                return;
            }
            for (int n = 0; n < 128; n++) {
                int base = n * 2;
                int[] coeffs = (int[]) this.root;
                byte t0 = tmp[0] = (byte) (eta - coeffs[base]);
                // The low nibble holds the even-index coefficient and the high nibble the odd one;
                // e.g. coefficients -1 and 3 give 5 | 1<<4 = 0x15.
                out[offset + n] = (byte) ((tmp[1] = (byte) (eta - coeffs[base + 1])) << 4 | t0);
            }
        }
    }

    /**
     * Reverses polyEtaPack: reads the 3-bit or 4-bit fields for eta 2 or 4 into root and maps each
     * back as eta minus the field; any other eta leaves root unchanged.
     */
    public void polyEtaUnpack(int offset, byte[] in) {
        int eta = ((MLDSAEngine) accum).DilithiumEta;
        int n = 0;
        if (eta == 2) {
            for (; n < 32; n++) {
                int pos = n * 3 + offset;
                int base = n * 8;
                byte b = in[pos];
                int[] coeffs = (int[]) this.root;
                coeffs[base] = b & 7;
                int idx1 = base + 1;
                int b0 = b & 0xff;
                coeffs[idx1] = b0 >> 3 & 7;
                int idx2 = base + 2;
                int b1 = in[pos + 1] & 0xff;
                // A field that straddles two bytes joins the top bits of one byte with the low
                // bits of the next, as for idx2 and idx5. The & 7 binds only to the shifted next
                // byte, which is enough because b0 >> 6 is already at most 3.
                coeffs[idx2] = b0 >> 6 | b1 << 2 & 7;
                int idx3 = base + 3;
                coeffs[idx3] = b1 >> 1 & 7;
                int idx4 = base + 4;
                coeffs[idx4] = b1 >> 4 & 7;
                int idx5 = base + 5;
                int b2 = in[pos + 2] & 0xff;
                coeffs[idx5] = b1 >> 7 | b2 << 1 & 7;
                int idx6 = base + 6;
                coeffs[idx6] = b2 >> 2 & 7;
                int idx7 = base + 7;
                coeffs[idx7] = b2 >> 5 & 7;
                coeffs[base] = eta - coeffs[base];
                coeffs[idx1] = eta - coeffs[idx1];
                coeffs[idx2] = eta - coeffs[idx2];
                coeffs[idx3] = eta - coeffs[idx3];
                coeffs[idx4] = eta - coeffs[idx4];
                coeffs[idx5] = eta - coeffs[idx5];
                coeffs[idx6] = eta - coeffs[idx6];
                coeffs[idx7] = eta - coeffs[idx7];
            }
        } else if (eta == 4) {
            for (; n < 128; n++) {
                int base = n * 2;
                byte b = in[offset + n];
                int[] coeffs = (int[]) this.root;
                coeffs[base] = b & 0xf;
                int idx1 = base + 1;
                coeffs[idx1] = (b & 0xff) >> 4;
                // E.g. byte 0x62 gives fields 2 and 6, which become coefficients 2 and -2.
                coeffs[base] = eta - coeffs[base];
                coeffs[idx1] = eta - coeffs[idx1];
            }
        }
    }

    @Override
    public void requestPermission() {}

    /**
     * Builds report senders from the enabled ReportSenderFactory plugins, hands the approved
     * report files one by one to a Dispatcher, and then shows a success or failure toast on the
     * main thread. Any exception is logged under the ACRA tag and ends the run.
     */
    public void sendReports(boolean foreground, Bundle extras) {
        Context context = (Context) this.root;
        CoreConfiguration config = (CoreConfiguration) this.accum;
        try {
            ArrayList factories = ((ServicePluginLoader) config.getPluginLoader())
                    .loadEnabled(config, ReportSenderFactory.class);
            ArrayList senders = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(factories));
            for (ReportSenderFactory factory : (ArrayList<ReportSenderFactory>) factories) {
                ReportSender sender = factory.create(context, config);
                senders.add(sender);
            }
            ArrayList filtered = new ArrayList<>();
            // Senders are kept only when foreground is false; with foreground true the list stays
            // empty and the NullSender below is used instead.
            for (Object sender : senders) {
                if (!foreground) {
                    filtered.add(sender);
                }
            }
            ArrayList reportSenders = new ArrayList<>(filtered);
            // Adding a NullSender means the list handed to the Dispatcher is never empty.
            if (reportSenders.isEmpty()) {
                reportSenders.add(new NullSender(0));
            }
            File[] approvedReports = ((ReportLocator) settings).getApprovedReports();
            Dispatcher dispatcher = new Dispatcher(context, config, reportSenders, extras, 14);
            int length = approvedReports.length;
            int sentCount = 0;
            boolean anyNonSilent = false;
            for (int index = 0; index < length; index++) {
                File file = approvedReports[index];
                String name = file.getName();
                boolean contains = StringsKt.contains(name, ACRAConstants.SILENT_SUFFIX, false);
                boolean notSilent = !contains;
                // With the onlySendSilentReports extra set, only files whose name contains
                // SILENT_SUFFIX are considered; otherwise every approved file is.
                if (!extras.getBoolean("onlySendSilentReports") || contains) {
                    // anyNonSilent is updated before the cap check, so a non-silent file that
                    // meets the cap still counts toward showing the toast.
                    anyNonSilent |= notSilent;
                    // At most five reports are sent per run
                    if (sentCount >= 5) {
                        break;
                    }
                    // sentCount grows only for files whose distribute call returns true, so failed
                    // files do not use up the cap.
                    if (dispatcher.distribute(file)) {
                        sentCount++;
                    }
                }
            }
            String toast;
            if (sentCount > 0) {
                toast = config.getReportSendSuccessToast();
            } else {
                toast = config.getReportSendFailureToast();
            }
            // A toast is shown only when a non-silent report was considered and the configured
            // text is non-empty; e.g. sending three silent reports leaves anyNonSilent false and
            // shows no toast.
            if (anyNonSilent && toast != null && toast.length() != 0) {
                // Posting to the main Looper lets the toast be shown whichever thread runs this
                // method.
                new Handler(Looper.getMainLooper())
                        .post(new Processor$$ExternalSyntheticLambda2(this, 18, toast));
            }
        } catch (Exception e) {
            Log.e("ACRA", "", e);
        }
    }

    /**
     * Only elements need closing markup; leaf and text nodes were fully written in head.
     */
    @Override
    public void tail(Node node, int depth) {
        if (node instanceof Element) {
            addTail((Element) node, depth);
        }
    }

    /**
     * Class id 14 prints the coefficient array as a bracketed, comma-separated list such as [1,
     * -2, 0]; every other role falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch ($r8$classId) {
            case 14:
                {
                    StringBuilder builder = new StringBuilder("[");
                    int index = 0;
                    while (true) {
                        int[] coeffs = (int[]) this.root;
                        if (index >= coeffs.length) {
                            return builder.append("]").toString();
                        }
                        builder.append(coeffs[index]);
                        if (index != ((int[]) this.root).length - 1) {
                            builder.append(", ");
                        }
                        index++;
                    }
                }
            default:
                return super.toString();
        }
    }

    /**
     * Samples the 256 coefficients in root in [-eta, eta] via rejectEta from a digest of the seed
     * followed by a two-byte nonce. eta 2 first reads one 136-byte block, 272 nibbles of which 15
     * in 16 pass; eta 4 reads two, 544 nibbles of which only 9 in 16 pass.
     */
    public void uniformEta(byte[] seed, short nonce) {
        JsonBuilder symmetric = (JsonBuilder) this.settings;
        int eta = ((MLDSAEngine) accum).DilithiumEta;
        int blocks;
        if (eta == 2) {
            blocks = 1;
        } else {
            if (eta != 4) {
                Logger$$ExternalSyntheticBUOutline0.m("Wrong Dilithium Eta!");
                return;
            }
            blocks = 2;
        }
        SHAKEDigest digest = (SHAKEDigest) symmetric.root;
        int bufferLength = blocks * 136;
        byte[] buffer = new byte[bufferLength];
        // Re-initialising the digest before absorbing keeps any earlier call's state out of this
        // output.
        digest.init(digest.fixedOutputLength);
        // The nonce is written little-endian: nonce 0x0102 becomes the bytes 0x02, 0x01.
        byte[] nonceBytes = {(byte) nonce, (byte) (nonce >> 8)};
        digest.update(seed, 0, seed.length);
        digest.update(nonceBytes, 0, 2);
        digest.doOutput(buffer, 0, bufferLength);
        // Each extra pass squeezes another 136 bytes and writes from position count, asking only
        // for the 256 - count still missing, until all 256 are filled.
        for (int count = rejectEta(this, 0, 256, buffer, bufferLength, eta); count < 256; count += rejectEta(this,
                count, 256 - count, buffer, 136, eta)) {
            digest.doOutput(buffer, 0, 136);
        }
    }

    /**
     * Removes the Function0 in settings from the listener list stored in the map under the key in
     * accum. The list is put back only while it still has entries, so a key whose last listener
     * goes is dropped from the map.
     */
    public void unregister() {
        MutableScatterMap map = (MutableScatterMap) this.root;
        String key = (String) this.accum;
        List list = (List) map.remove(key);
        if (list != null) {
            // List.remove drops only the first equal entry, so a listener registered twice stays
            // registered once.
            list.remove((Function0) settings);
        }
        if (list != null && !list.isEmpty()) {
            map.set(key, list);
        }
    }

    /**
     * Inflates item_metadata against parent without attaching it and returns a binding with class
     * id 20 for the ConstraintLayout root and its content and type text views.
     */
    public static Printer inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_metadata, parent, false);
        int id = R.id.metadata_content_view;
        TextView contentView = (TextView) DurationKt.findChildViewById(R.id.metadata_content_view, view);
        if (contentView != null) {
            id = R.id.metadata_type_view;
            TextView typeView = (TextView) DurationKt.findChildViewById(R.id.metadata_type_view, view);
            if (typeView != null) {
                return new Printer((ConstraintLayout) view, contentView, typeView, 20);
            }
        }
        CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Stores the three values as given under classId; the role that id stands for decides what
     * each slot must hold.
     */
    public Printer(final Object first, final Object second, final Object third, final int classId) {
        this.$r8$classId = classId;
        this.root = first;
        this.accum = second;
        this.settings = third;
    }

    /**
     * Polynomial role: root is the 256-coefficient array used by the sampling, packing and
     * toString methods, accum the engine whose eta they read, and settings the digest holder that
     * uniformEta uses.
     */
    public Printer(final MLDSAEngine engine) {
        this.$r8$classId = 14;
        this.root = new int[256];
        this.accum = engine;
        this.settings = (JsonBuilder) engine.symmetric;
    }

    /**
     * Player role with class id 25: the LiveData$1 in settings receives this instance, and accum a
     * Handler created on the constructing thread.
     */
    public Printer(final Player player) {
        this.$r8$classId = 25;
        this.root = player;
        this.accum = new Handler();
        this.settings = new LiveData$1(25, this);
    }

    /**
     * The third string must be non-null; the first two are stored without checks.
     */
    public Printer(final String first, final String second, final String s) {
        this.$r8$classId = 23;
        this.root = first;
        this.accum = second;
        Objects.requireNonNull(s);
        this.settings = s;
    }

    /**
     * Plugin registry for configure: root keeps the given list, accum gets an empty list sized to
     * it for the ordered result, and settings a small set of plugins being configured.
     */
    public Printer(final ArrayList list) {
        this.$r8$classId = 11;
        this.root = list;
        final int size = list.size();
        this.accum = new ArrayList<>(size);
        this.settings = new HashSet<>(3);
    }

    /**
     * Report role: the ReportLocator built from the context supplies the approved files that
     * sendReports reads.
     */
    public Printer(final Context context, final CoreConfiguration acraConfig) {
        this.$r8$classId = 13;
        this.root = context;
        this.accum = acraConfig;
        this.settings = new ReportLocator(context, 0);
    }

    /**
     * root starts an AtomicInt at 0; settings is a lambda that holds this instance and the
     * onChange callback.
     */
    public Printer(final Recomposer$$ExternalSyntheticLambda1 onChange) {
        this.$r8$classId = 2;
        this.root = new AtomicInt(0);
        this.accum = new Request$Builder(2);
        this.settings = new WorkerUpdater$$ExternalSyntheticLambda0(this, 4, onChange);
    }

    /**
     * registerForActivityResult must be called before the fragment is created, so this belongs in
     * its initialization. accum gets the export launcher used by exportSubscriptions, and settings
     * the import launcher.
     */
    public Printer(final Fragment fragment) {
        this.$r8$classId = 1;
        this.root = fragment;
        new SubscriptionImportDetailsCoordinator(fragment);
        ActivityResultLauncher exportLauncher = fragment.registerForActivityResult(
                new FragmentManager$FragmentIntentSenderContract(3),
                new SubscriptionsImportExportHelper$requestExportLauncher$1(this, 0));
        this.accum = exportLauncher;
        ActivityResultLauncher importLauncher = fragment.registerForActivityResult(
                new FragmentManager$FragmentIntentSenderContract(3),
                new SubscriptionsImportExportHelper$requestExportLauncher$1(this, 1));
        this.settings = importLauncher;
    }

    /**
     * Wraps the socket source and sink held by the dispatcher in buffered ones for getSource and
     * getSink.
     */
    public Printer(final Dispatcher dispatcher) {
        this.$r8$classId = 12;
        this.root = dispatcher;
        final DefaultSocket$SocketSource runningAsyncCalls = (DefaultSocket$SocketSource) dispatcher.runningAsyncCalls;
        this.accum = new RealBufferedSource(runningAsyncCalls);
        final DefaultSocket$SocketSink runningSyncCalls = (DefaultSocket$SocketSink) dispatcher.runningSyncCalls;
        this.settings = new RealBufferedSink(runningSyncCalls);
    }

    /**
     * Class id 16 gets different helper objects from every other id; all of them keep the database
     * in root.
     */
    public Printer(final AppDatabase_Impl appDatabase_Impl, final int classId) {
        this.$r8$classId = classId;
        switch (classId) {
            case 16: {
                this.settings = new Path$Companion(24, (byte) 0);
                this.root = appDatabase_Impl;
                this.accum = new WorkTagDao_Impl$1(10);
                return;
            }
            default: {
                this.root = appDatabase_Impl;
                this.accum = new WorkTagDao_Impl$1(8);
                this.settings = new WorkSpecDao_Impl$2(1);
                return;
            }
        }
    }

    /**
     * Drawer binding with class id 17: getRoot returns the drawer layout, accum holds the fragment
     * container and settings the watcher.
     */
    public Printer(final FocusAwareDrawerLayout drawerLayout, final IntReader reader,
            final FragmentContainerView container, final ObjectWatcher watcher) {
        this.$r8$classId = 17;
        this.root = drawerLayout;
        this.accum = container;
        this.settings = watcher;
    }

    /**
     * Sets only the class id; all three slots stay null.
     */
    public Printer(final int classId, final boolean flag) {
        this.$r8$classId = classId;
    }

    /**
     * Resolves the materialCalendarStyle theme attribute and reads the MaterialCalendar styleable
     * from it; the resources at indices 4, 9 and 10 go to root, accum and settings. The TypedArray
     * is recycled only after its last read, since a recycled array must not be read.
     */
    public Printer(final Context context) {
        this.$r8$classId = 10;
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                Options$Companion.resolveTypedValueOrThrow(context, R.attr.materialCalendarStyle,
                        MaterialCalendar.class.getCanonicalName()).data,
                R$styleable.MaterialCalendar);
        this.root = ConnectionPool.create(context, obtainStyledAttributes.getResourceId(4, 0));
        ConnectionPool.create(context, obtainStyledAttributes.getResourceId(2, 0));
        ConnectionPool.create(context, obtainStyledAttributes.getResourceId(3, 0));
        ConnectionPool.create(context, obtainStyledAttributes.getResourceId(5, 0));
        final ColorStateList colorStateList = SharkLog.getColorStateList(context, obtainStyledAttributes, 7);
        this.accum = ConnectionPool.create(context, obtainStyledAttributes.getResourceId(9, 0));
        ConnectionPool.create(context, obtainStyledAttributes.getResourceId(8, 0));
        this.settings = ConnectionPool.create(context, obtainStyledAttributes.getResourceId(10, 0));
        new Paint().setColor(colorStateList.getDefaultColor());
        obtainStyledAttributes.recycle();
    }

    /**
     * Class 9 sets only root, an empty map for unregister; 26 a fuzzy search function with two
     * category type lists; 28 a one-count latch and two empty references. Any other id gets three
     * DrawResult sets for add and isNotEmpty.
     */
    public Printer(final int classId) {
        this.$r8$classId = classId;
        switch (classId) {
            case 9:
                this.root = new MutableScatterMap();
                return;
            case 26:
                this.root = new PreferenceFuzzySearchFunction();
                this.accum = Collections.singletonList("PreferenceCategory");
                this.settings = Arrays.asList(new String[]{"PreferenceCategory", "PreferenceScreen"});
                return;
            case 28:
                this.root = new CountDownLatch(1);
                this.accum = new AtomicReference<>();
                this.settings = new AtomicReference<>();
                return;
            default:
                this.root = new DrawResult(24);
                this.accum = new DrawResult(24);
                this.settings = new DrawResult(24);
                return;
        }
    }

    /**
     * Captures immutable.value at construction so isStaleResolvedFont can compare the State
     * against it by reference; printer is the next link in the chain and may be null.
     */
    public Printer(final TypefaceResult$Immutable immutable, final Printer printer) {
        this.$r8$classId = 5;
        this.root = immutable;
        this.accum = printer;
        this.settings = immutable.value;
    }
}
