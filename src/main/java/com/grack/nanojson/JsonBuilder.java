/*
 * One class acts out many unrelated roles, and the int tag $r8$classId, fixed at construction,
 * picks the role; the two Object fields json and root hold different things for each tag. The
 * roles include a keyed JSON builder over a stack, a Room SQLiteDriver wrapper that opens
 * connections under a thread lock and a file lock, a ".lck" file lock, a linked queue for many
 * producers and a single consumer, RxJava single and completable observers that forward or
 * transform signals, and inset listeners for a ViewPager and a bottom sheet. It also holds
 * WorkManager start and stop helpers, a token registry guarded by a private monitor, and an ACRA
 * report scheduler that posts a JobScheduler job. Each method casts json and root to the types its
 * tag expects, so a caller must only use the methods that belong to the tag it constructed with;
 * any other call fails with a ClassCastException.
 */
package com.grack.nanojson;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.animation.core.Animation$_CC;
import androidx.compose.runtime.Latch;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat$Impl;
import androidx.room.RoomConnectionManager;
import androidx.room.RoomDatabase$JournalMode;
import androidx.room.RoomOpenDelegate$ValidationResult;
import androidx.room.TransactionExecutor;
import androidx.room.concurrent.ExclusiveLock;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data$Builder;
import androidx.work.SystemClock;
import androidx.work.WorkerKt$$ExternalSyntheticLambda2;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.StopWorkRunnable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.collect.CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable$SourceObserver;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMapPublisher;
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable$OtherObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnEvent;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap$SingleFlatMapCallback;
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue$LinkedQueueNode;
import io.reactivex.rxjava3.operators.SimplePlainQueue;

import j$.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.UnsignedKt;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.math.MathKt;

import kotlinx.coroutines.rx3.RxConvertKt$$ExternalSyntheticLambda0;

import okhttp3.Dispatcher;
import okhttp3.internal.connection.Exchange$RequestBodySink;
import okhttp3.internal.connection.Exchange$ResponseBodySource;
import okhttp3.internal.http.ExchangeCodec;

import okio.Sink;
import okio.Socket;
import okio.Source;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.config.CoreConfiguration;
import org.acra.file.ReportLocator;
import org.acra.plugins.ServicePluginLoader;
import org.acra.scheduler.SenderScheduler;
import org.acra.scheduler.SenderSchedulerFactory;
import org.acra.sender.JobSenderService;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.pqc.crypto.saber.SABEREngine;
import org.jsoup.parser.CharacterReader$$ExternalSyntheticLambda2;
import org.reactivestreams.Publisher;
import org.schabi.newpipe.App;
import org.schabi.newpipe.about.AboutActivity$$ExternalSyntheticLambda0;
import org.schabi.newpipe.fragments.list.search.SearchFragment$$ExternalSyntheticLambda0;
import org.slf4j.Logger$$ExternalSyntheticBUOutline0;

public final class JsonBuilder implements SQLiteDriver, SupportSQLiteQuery, OnApplyWindowInsetsListener, SingleObserver, CompletableObserver, Function, SimplePlainQueue, Socket, SenderScheduler {
    /**
     * Role selector set once by every constructor; switch statements in apply, onApplyWindowInsets
     * and the observer callbacks branch on it, and the default branches cover every tag not
     * listed.
     */
    public final int $r8$classId;
    /**
     * Role-dependent slot: the JSON stack, a downstream observer, a wrapped driver, a lock file
     * path, the queue's producer end, a Rect and so on, depending on the tag.
     */
    public Object json;
    /**
     * Second role-dependent slot, often the source operator, a lock monitor, the queue's consumer
     * end, or the open FileChannel of the file lock.
     */
    public Object root;

    /**
     * Tag 23 builds an empty linked queue, tag 29 builds two SHAKE digests, and every other tag
     * gets two fresh Rects.
     */
    public JsonBuilder(int i) {
        this.$r8$classId = i;
        switch (i) {
            default:
                this.json = new Rect();
                this.root = new Rect();
                return;
            case 23:
                AtomicReference<Object> atomicReference = new AtomicReference<>();
                this.json = atomicReference;
                AtomicReference<Object> atomicReference2 = new AtomicReference<>();
                this.root = atomicReference2;
                MpscLinkedQueue$LinkedQueueNode stub = new MpscLinkedQueue$LinkedQueueNode();
                // Both ends start at the same stub node, which is what isEmpty treats as empty;
                // the consumer end is set first with lazySet because nothing can read it yet.
                atomicReference2.lazySet(stub);
                // The previous value returned by getAndSet is null here and is not used.
                MpscLinkedQueue$LinkedQueueNode andSet = (MpscLinkedQueue$LinkedQueueNode) atomicReference.getAndSet(stub);
                return;
            case 29:
                // json gets the 128-strength digest and root the 256-strength one.
                this.json = new SHAKEDigest(128, 0);
                this.root = new SHAKEDigest(256);
                return;
        }
    }

    /**
     * Used by tag 26, where json is the request body sink built in the Latch constructor around
     * the codec socket's sink.
     */
    @Override
    public Sink getSink() {
        return (Exchange$RequestBodySink) this.json;
    }

    /**
     * Tag 26 counterpart of getSink, returning the response body source held in root.
     */
    @Override
    public Source getSource() {
        return (Exchange$ResponseBodySource) this.root;
    }

    /**
     * For the query role json holds the SQL text, and bindTo supplies the matching arguments from
     * root.
     */
    @Override
    public String getSql() {
        return (String) this.json;
    }

    @Override
    public Object apply(Object obj) {
        // Tag 15 combines a stored outer value with each input; any other tag expands an input
        // into a publisher and pairs each emitted item with that input.
        switch (this.$r8$classId) {
            case 15:
                // root is the outer value captured when the tag-15 object was made, so the lambda
                // in json receives (outer, item).
                return ((AboutActivity$$ExternalSyntheticLambda0) this.json).apply(this.root, obj);
            default:
                Object apply = ((RxConvertKt$$ExternalSyntheticLambda0) this.root).apply(obj);
                // A null publisher from the mapper is rejected at once with this message rather
                // than failing later during subscription.
                Objects.requireNonNull(apply, "The mapper returned a null Publisher");
                Publisher publisher = (Publisher) apply;
                // Each item of the inner publisher goes through a new tag-15 object holding the
                // json lambda and the current input; for example input A mapped to items x and y
                // yields lambda(A, x) then lambda(A, y).
                return new FlowableMapPublisher(publisher, new JsonBuilder(15, (AboutActivity$$ExternalSyntheticLambda0) json, obj, false), 0);
        }
    }

    @Override
    public void bindTo(SupportSQLiteProgram supportSQLiteProgram) {
        // The argument array in root is handed to JvmClassMappingKt.bind together with the
        // program, which does the actual binding.
        JvmClassMappingKt.bind(supportSQLiteProgram, (Object[]) this.root);
    }

    /**
     * root is a private monitor created in the Data$Builder constructor; contains, remove and
     * tokenFor all lock it, so lookups never overlap a removal or token creation.
     */
    public boolean contains(WorkGenerationalId workGenerationalId) {
        boolean containsKey;
        synchronized (this.root) {
            containsKey = ((Data$Builder) this.json).values.containsKey(workGenerationalId);
        }
        return containsKey;
    }

    /**
     * The bottom of the stack is the root container, so at least one entry must stay; end only
     * closes nested objects opened by object.
     */
    public void end() {
        Stack stack = (Stack) this.json;
        if (stack.size() == 1) {
            throw new JsonWriterException("Cannot end the root object or array");
        }
        stack.pop();
    }

    /**
     * The new object is first stored under the key in the current object and then pushed, so later
     * keyed values go into it until end pops it.
     */
    public void object(String str) {
        JsonObject jsonObject = new JsonObject();
        value(str, jsonObject);
        ((Stack) this.json).push(jsonObject);
    }

    /**
     * Note the argument order, value first and key second; the int is boxed and stored through the
     * keyed value method.
     */
    public void value(int i, String str) {
        value(str, Integer.valueOf(i));
    }

    /**
     * Keyed writes need a JsonObject on top of the stack; when the top is another container such
     * as an array the cast fails and becomes a JsonWriterException.
     */
    public void value(String str, Object obj) {
        AbstractMap map;
        try {
            map = (JsonObject) ((Stack) this.json).peek();
        } catch (ClassCastException unused) {
            throw new JsonWriterException("Attempted to write a keyed value to a JsonArray");
        }
        map.put(str, obj);
    }

    public void value(String str, boolean z) {
        value(str, Boolean.valueOf(z));
    }

    /**
     * Leaves json and root null; roles made this way must not call methods that cast those fields.
     */
    public JsonBuilder(int i, boolean z) {
        this.$r8$classId = i;
    }

    /**
     * The argument order is reversed against the four-argument constructor: the first object goes
     * to root and the last one to json.
     */
    public JsonBuilder(Object obj, int i, Object obj2) {
        this.$r8$classId = i;
        this.root = obj;
        this.json = obj2;
    }

    /**
     * The trailing boolean only tells this constructor apart from the three-argument one; json
     * gets the first object and root the second.
     */
    public JsonBuilder(int i, Object obj, Object obj2, boolean z) {
        this.$r8$classId = i;
        this.json = obj;
        this.root = obj2;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Tag 5 spreads insets over a ViewPager's children; every other tag pads and offsets a
        // bottom sheet view.
        switch (this.$r8$classId) {
            case 5:
                ViewGroup viewPager = (ViewPager) this.root;
                // The ViewPager applies the insets to itself first; if it consumes them, the
                // children are never asked and the result is returned as is.
                WindowInsetsCompat insets2 = ViewCompat.onApplyWindowInsets(view, insets);
                if (!insets2.mImpl.isConsumed()) {
                    // The Rect in json is reused on every call, so this listener is not meant for
                    // concurrent use.
                    Rect rect = (Rect) this.json;
                    rect.left = insets2.getSystemWindowInsetLeft();
                    rect.top = insets2.getSystemWindowInsetTop();
                    rect.right = insets2.getSystemWindowInsetRight();
                    rect.bottom = insets2.getSystemWindowInsetBottom();
                    int count = viewPager.getChildCount();
                    // Each child gets the same original insets, so one child consuming them cannot
                    // hide them from its siblings.
                    for (int i2 = 0; i2 < count; i2++) {
                        WindowInsetsCompat applyChildInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i2), insets2);
                        // Keeps the smallest remaining inset per side; for example if child A
                        // returns top 0 and child B returns top 50, the final top is 0.
                        rect.left = Math.min(applyChildInsets.getSystemWindowInsetLeft(), rect.left);
                        rect.top = Math.min(applyChildInsets.getSystemWindowInsetTop(), rect.top);
                        rect.right = Math.min(applyChildInsets.getSystemWindowInsetRight(), rect.right);
                        rect.bottom = Math.min(applyChildInsets.getSystemWindowInsetBottom(), rect.bottom);
                    }
                    // The ViewPager reports only what every child left unconsumed, side by side.
                    insets2 = insets2.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
                }
                return insets2;
            default:
                RoomOpenDelegate$ValidationResult expectation = (RoomOpenDelegate$ValidationResult) this.json;
                SABEREngine engine = (SABEREngine) this.root;
                // The base paddings come from fields of the object in root and are added to the
                // insets below, so repeated inset passes do not pile padding on top of padding.
                int initialPaddingStart = engine.SABER_EQ;
                int initialPaddingEnd = engine.SABER_PUBLICKEYBYTES;
                int initialPaddingBottom = engine.SABER_SECRETKEYBYTES;
                WindowInsetsCompat$Impl windowInsetsCompat = insets.mImpl;

                Insets systemBars = windowInsetsCompat.getInsets(519);
                Insets paddingInsets = windowInsetsCompat.getInsets(32);

                // The behavior's flags decide which sides get padding and margins from the insets.
                BottomSheetBehavior behavior = (BottomSheetBehavior) expectation.expectedFoundMsg;

                int top = systemBars.top;
                int right = systemBars.right;
                int left = systemBars.left;
                // The top inset is stored on the behavior before any flag is checked.
                behavior.insetTop = top;

                // Layout direction 1 means right-to-left, which swaps the start and end base
                // paddings between the left and right sides.
                boolean isRtl = view.getLayoutDirection() == 1;
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();

                if (behavior.paddingBottomSystemWindowInsets) {
                    behavior.insetBottom = insets.getSystemWindowInsetBottom();
                    // The bottom inset is kept on the behavior and the bottom padding becomes
                    // inset plus base; for example inset 48 and base 16 give 64.
                    paddingBottom = behavior.insetBottom + initialPaddingBottom;
                }
                if (behavior.paddingLeftSystemWindowInsets) {
                    // Left padding is the left inset plus the start base in left-to-right and the
                    // end base in right-to-left; with inset 24, start 16 and end 8 that is 40 or
                    // 32.
                    paddingLeft = left + (isRtl ? initialPaddingEnd : initialPaddingStart);
                }
                if (behavior.paddingRightSystemWindowInsets) {
                    paddingRight = right + (isRtl ? initialPaddingStart : initialPaddingEnd);
                }

                // The view's layout params must be MarginLayoutParams or this cast throws.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                boolean updateMargins = false;
                // Each margin is written only when its flag is set and the value differs, so
                // updateMargins stays false when nothing changed.
                if (behavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != left) {
                    updateMargins = true;
                    marginLayoutParams.leftMargin = left;
                }
                if (behavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != right) {
                    updateMargins = true;
                    marginLayoutParams.rightMargin = right;
                }
                if (behavior.marginTopSystemWindowInsets && marginLayoutParams.topMargin != top) {
                    updateMargins = true;
                    marginLayoutParams.topMargin = top;
                }
                // setLayoutParams is called only on a real change, which avoids requesting a new
                // layout on every inset pass.
                if (updateMargins) {
                    view.setLayoutParams(marginLayoutParams);
                }
                // The top padding is kept as it is; only left, right and bottom follow the insets.
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

                // When the expectation is valid, the gesture bottom inset from the second inset
                // set is stored on the behavior.
                if (expectation.isValid) {
                    behavior.gestureInsetBottom = paddingInsets.bottom;
                }
                // Peek height is recomputed only when a bottom value it depends on may have
                // changed.
                if (behavior.paddingBottomSystemWindowInsets || expectation.isValid) {
                    behavior.updatePeekHeight();
                }
                // The insets are returned unchanged, so views further down still receive them.
                return insets;
        }
    }

    @Override
    public void onComplete() {
        switch (this.$r8$classId) {
            case 13:
                ((CompletableObserver) this.root).onComplete();
                return;
            default:
                // Default role turns a completion into a success value taken either from the
                // supplier or from the fixed value of the operator in root.
                SingleObserver singleObserver = (SingleObserver) this.json;
                SingleOnErrorReturn singleOnErrorReturn = (SingleOnErrorReturn) this.root;
                // The same valueSupplier field is read as a Supplier here and as a Function in
                // onError, so each operator sets it for the signal it handles.
                Supplier supplier = (Supplier) singleOnErrorReturn.valueSupplier;
                Object value;
                if (supplier != null) {
                    try {
                        value = supplier.get();
                    } catch (Throwable th) {
                        // throwIfFatal is called with the error first; the downstream only gets
                        // errors that pass it.
                        MathKt.throwIfFatal(th);
                        singleObserver.onError(th);
                        return;
                    }
                } else {
                    value = singleOnErrorReturn.value;
                }
                // A null value is reported as an error, since a single cannot succeed with null.
                if (value == null) {
                    singleObserver.onError(new NullPointerException("The value supplied is null"));
                    return;
                } else {
                    singleObserver.onSuccess(value);
                    return;
                }
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.$r8$classId) {
            case 12:
                ((SingleObserver) this.root).onError(th);
                return;
            case 13:
                ((CompletableObserver) this.root).onError(th);
                return;
            case 14:
                ((SingleObserver) this.json).onError(th);
                return;
            case 17:
                try {
                    ((SingleDoOnError) this.root).onError.accept(th);
                } catch (Throwable th2) {
                    MathKt.throwIfFatal(th2);
                    th = new CompositeException(th, th2);
                }
                ((SingleObserver) this.json).onError(th);
                return;
            case 18:
                try {
                    ((SearchFragment$$ExternalSyntheticLambda0) ((SingleDoOnEvent) this.root).onEvent).accept(null, th);
                } catch (Throwable th3) {
                    MathKt.throwIfFatal(th3);
                    th = new CompositeException(th, th3);
                }
                ((SingleObserver) this.json).onError(th);
                return;
            case 19:
                ((SingleObserver) this.json).onError(th);
                return;
            case 20:
                ((SingleObserver) this.root).onError(th);
                return;
            case 21:
                ((SingleObserver) this.json).onError(th);
                return;
            default:
                // Default role resumes after an error: a function maps the error to a value, or a
                // fixed value is used when no function is set.
                SingleObserver singleObserver = (SingleObserver) this.json;
                SingleOnErrorReturn singleOnErrorReturn = (SingleOnErrorReturn) this.root;
                Function function = (Function) singleOnErrorReturn.valueSupplier;
                Object value;
                if (function != null) {
                    try {
                        value = function.apply(th);
                    } catch (Throwable th4) {
                        MathKt.throwIfFatal(th4);
                        // A failing resume function is reported together with the original error
                        // in one CompositeException.
                        singleObserver.onError(new CompositeException(th, th4));
                        return;
                    }
                } else {
                    value = singleOnErrorReturn.value;
                }
                if (value == null) {
                    Throwable nullPointerException = new NullPointerException("Value supplied was null");
                    // The NPE carries the original error as its cause, so the downstream still
                    // sees why the source failed.
                    nullPointerException.initCause(th);
                    singleObserver.onError(nullPointerException);
                    return;
                } else {
                    singleObserver.onSuccess(value);
                    return;
                }
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        switch (this.$r8$classId) {
            case 12:
                // Tags 12, 13 and 20 store the upstream Disposable in the reference held by json
                // through DisposableHelper.replace instead of calling onSubscribe downstream.
                DisposableHelper.replace((SingleDelayWithCompletable$OtherObserver) this.json, disposable);
                return;
            case 13:
                DisposableHelper.replace((CompletableAndThenCompletable$SourceObserver) this.json, disposable);
                return;
            case 14:
                ((SingleObserver) this.json).onSubscribe(disposable);
                return;
            case 17:
                ((SingleObserver) this.json).onSubscribe(disposable);
                return;
            case 18:
                ((SingleObserver) this.json).onSubscribe(disposable);
                return;
            case 19:
                ((SingleObserver) this.json).onSubscribe(disposable);
                return;
            case 20:
                DisposableHelper.replace((SingleFlatMap$SingleFlatMapCallback) this.json, disposable);
                return;
            case 21:
                ((SingleObserver) this.json).onSubscribe(disposable);
                return;
            default:
                ((SingleObserver) this.json).onSubscribe(disposable);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.$r8$classId) {
            case 12:
                ((SingleObserver) this.root).onSuccess(obj);
                return;
            case 17:
                ((SingleObserver) this.json).onSuccess(obj);
                return;
            case 18:
                SingleObserver singleObserver = (SingleObserver) this.json;
                try {
                    ((SearchFragment$$ExternalSyntheticLambda0) ((SingleDoOnEvent) this.root).onEvent).accept(obj, null);
                } catch (Throwable th) {
                    MathKt.throwIfFatal(th);
                    singleObserver.onError(th);
                    return;
                }
                singleObserver.onSuccess(obj);
                return;
            case 19:
                SingleObserver singleObserver2 = (SingleObserver) this.json;
                try {
                    ((SingleDoOnError) this.root).onError.accept(obj);
                } catch (Throwable th2) {
                    MathKt.throwIfFatal(th2);
                    singleObserver2.onError(th2);
                    return;
                }
                singleObserver2.onSuccess(obj);
                return;
            case 20:
                ((SingleObserver) this.root).onSuccess(obj);
                return;
            case 21:
                Object mapped;
                try {
                    // Tag 21 maps the value with the Function in root; a null result throws an NPE
                    // inside the try, so it takes the same path as a mapper exception.
                    mapped = ((Function) this.root).apply(obj);
                    Objects.requireNonNull(mapped, "The mapper function returned a null value.");
                } catch (Throwable th3) {
                    MathKt.throwIfFatal(th3);
                    // This re-enters onError under tag 21, which forwards the failure to the
                    // observer in json.
                    onError(th3);
                    return;
                }
                ((SingleObserver) this.json).onSuccess(mapped);
                return;
            default:
                ((SingleObserver) this.json).onSuccess(obj);
                return;
        }
    }

    public StartStopToken remove(WorkGenerationalId workGenerationalId) {
        // getClass on the argument throws a NullPointerException for null before the lock is
        // taken.
        workGenerationalId.getClass();
        StartStopToken remove;
        synchronized (this.root) {
            // Removal runs under the same monitor as contains and tokenFor.
            remove = ((Data$Builder) this.json).remove(workGenerationalId);
        }
        return remove;
    }

    /**
     * The start runnable is built from this object, the token and the clock, then run on the
     * executor held by the Dispatcher in root; the caller does not wait for it.
     */
    public void startWork(StartStopToken startStopToken, SystemClock systemClock) {
        startStopToken.getClass();
        Dispatcher dispatcher = (Dispatcher) this.root;
        WorkerKt$$ExternalSyntheticLambda2 workerKt$$ExternalSyntheticLambda2 = new WorkerKt$$ExternalSyntheticLambda2(this, startStopToken, systemClock, 8);
        ((TransactionExecutor) dispatcher.executorServiceOrNull).execute(workerKt$$ExternalSyntheticLambda2);
    }

    /**
     * The stop runnable receives the Processor in json, the token, false and i, and runs on the
     * same executor as startWork.
     */
    public void stopWork(StartStopToken startStopToken, int i) {
        startStopToken.getClass();
        Dispatcher dispatcher = (Dispatcher) this.root;
        StopWorkRunnable stopWorkRunnable = new StopWorkRunnable((Processor) this.json, startStopToken, false, i);
        ((TransactionExecutor) dispatcher.executorServiceOrNull).execute(stopWorkRunnable);
    }

    /**
     * Returns the token from the builder in json under the shared monitor, so concurrent callers
     * with the same id do not race.
     */
    public StartStopToken tokenFor(WorkGenerationalId workGenerationalId) {
        StartStopToken tokenFor;
        synchronized (this.root) {
            tokenFor = ((Data$Builder) this.json).tokenFor(workGenerationalId);
        }
        return tokenFor;
    }

    /**
     * The lock file sits next to the given path with ".lck" appended, for example "app.db" becomes
     * "app.db.lck"; root stays null until lock succeeds.
     */
    public JsonBuilder(String path) {
        this.$r8$classId = 3;
        this.json = path.concat(".lck");
    }

    /**
     * Returns at once when root already holds a channel, so nested calls on one object do not try
     * to lock again; releasing means closing the channel and clearing root.
     */
    public void lock() throws IOException {
        String str = (String) this.json;
        FileChannel fileChannel = (FileChannel) this.root;
        if (fileChannel != null) {
            return;
        }
        try {
            File file = new File(str);
            File parentFile = file.getParentFile();
            // Missing parent directories are created so the lock file can be opened on a fresh
            // install.
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileChannel = fileOutputStream.getChannel();
            // The channel is stored before locking so the failure path can close it.
            this.root = fileChannel;
            if (fileChannel != null) {
                // FileChannel.lock blocks until an exclusive lock on the whole file is granted,
                // which serializes processes that open the same database.
                fileChannel.lock();
            }
        } catch (Throwable th) {
            // On any failure the channel is closed and root cleared, then a message naming the
            // lock file goes to the helper together with the cause.
            if (fileChannel != null) {
                fileChannel.close();
            }
            fileChannel = null;
            this.root = fileChannel;
            Logger$$ExternalSyntheticBUOutline0.m(Animation$_CC.m("Unable to lock file: '", str, "'."), th);
        }
    }

    @Override
    public SQLiteConnection open(String str) {
        // Opens one connection through the driver in json while holding the thread lock of an
        // ExclusiveLock and, when one is present, its file lock.
        try {
            String path;
            str.getClass();
            RoomConnectionManager roomConnectionManager = (RoomConnectionManager) this.root;
            // ":memory:" is passed through as is; any other name is resolved to an absolute path
            // with Context.getDatabasePath.
            if (str.equals(":memory:")) {
                path = str;
            } else {
                path = roomConnectionManager.configuration.context.getDatabasePath(str).getAbsolutePath();
                path.getClass();
            }
            // The second argument is true only when the manager is neither configured nor
            // initializing and the path is not ":memory:", which limits file locking to the first
            // open of an on-disk database.
            ExclusiveLock result = new ExclusiveLock(path, !roomConnectionManager.isConfigured && !roomConnectionManager.isInitializing && !path.equals(":memory:"));
            ReentrantLock reentrantLock = result.threadLock;
            // The thread lock is held through configuration and released in the finally block at
            // the end, even when opening fails.
            reentrantLock.lock();
            try {
                JsonBuilder fileLock = result.fileLock;
                if (fileLock != null) {
                    try {
                        fileLock.lock();
                    } catch (Throwable th) {
                        // A lock failure is wrapped with the path in the message, keeping the
                        // original error as its cause.
                        throw new IllegalStateException("Unable to open database '" + path + "'. Was a proper path / name used in Room's database builder?", th);
                    }
                }
                SQLiteConnection open;
                try {
                    // isInitializing is true only while configureDatabase runs below, so an open
                    // call made from inside it is rejected here instead of deadlocking or
                    // recursing.
                    if (roomConnectionManager.isInitializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    open = ((SQLiteDriver) this.json).open(path);
                    if (!roomConnectionManager.isConfigured) {
                        try {
                            // The first connection configures the database; the finally resets the
                            // flag even if configuration throws, so later opens are not mistaken
                            // for recursion.
                            roomConnectionManager.isInitializing = true;
                            RoomConnectionManager._access$configureDatabase(roomConnectionManager, open);
                        } finally {
                            roomConnectionManager.isInitializing = false;
                        }
                    } else {
                        // Later connections get a busy timeout, a synchronous level of NORMAL
                        // under write-ahead logging or FULL otherwise, and the open callback.
                        RoomConnectionManager.configureBusyTimeout(open);
                        if (roomConnectionManager.configuration.journalMode == RoomDatabase$JournalMode.WRITE_AHEAD_LOGGING) {
                            UnsignedKt.execSQL(open, "PRAGMA synchronous = NORMAL");
                        } else {
                            UnsignedKt.execSQL(open, "PRAGMA synchronous = FULL");
                        }
                        roomConnectionManager.openDelegate.onOpen(open);
                    }
                } catch (Throwable th) {
                    // Release the file lock before propagating the failure
                    if (fileLock != null) {
                        FileChannel fileChannel2 = (FileChannel) fileLock.root;
                        if (fileChannel2 != null) {
                            try {
                                fileChannel2.close();
                            } finally {
                                // root is cleared even when close throws, so a later lock call on
                                // the same object can lock again.
                                fileLock.root = null;
                            }
                        }
                    }
                    throw th;
                }
                // The file lock is also dropped on success, so it only covers opening and
                // configuration, not the life of the connection.
                if (fileLock != null) {
                    FileChannel fileChannel = (FileChannel) fileLock.root;
                    if (fileChannel != null) {
                        try {
                            fileChannel.close();
                        } finally {
                            fileLock.root = null;
                        }
                    }
                }
                return open;
            } finally {
                reentrantLock.unlock();
            }
        } catch (Throwable th) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public boolean isEmpty() {
        // The queue is empty when the consumer node in root and the producer node in json are the
        // same node.
        return ((MpscLinkedQueue$LinkedQueueNode) ((AtomicReference) this.root).get()) == ((MpscLinkedQueue$LinkedQueueNode) ((AtomicReference) this.json).get());
    }

    /**
     * Single-consumer take: root is advanced with lazySet and no compare-and-set, so only one
     * thread may call poll at a time.
     */
    @Override
    public Object poll() {
        AtomicReference atomicReference = (AtomicReference) this.root;
        MpscLinkedQueue$LinkedQueueNode linkedQueueNode = (MpscLinkedQueue$LinkedQueueNode) atomicReference.get();
        MpscLinkedQueue$LinkedQueueNode linkedQueueNode2 = (MpscLinkedQueue$LinkedQueueNode) linkedQueueNode.get();
        if (linkedQueueNode2 != null) {
            // The value is taken out of the next node, which becomes the new consumer stub; the
            // old node's link is cleared.
            Object andNullValue = linkedQueueNode2.getAndNullValue();
            atomicReference.lazySet(linkedQueueNode2);
            linkedQueueNode.lazySet(null);
            return andNullValue;
        } else if (linkedQueueNode == ((MpscLinkedQueue$LinkedQueueNode) ((AtomicReference) this.json).get())) {
            return null;
        } else {
            // A producer has swapped the tail but not yet linked it, so poll spins until the link
            // appears; it does not wait on an empty queue.
            do {
                linkedQueueNode2 = (MpscLinkedQueue$LinkedQueueNode) linkedQueueNode.get();
            } while (linkedQueueNode2 == null);
            Object andNullValue2 = linkedQueueNode2.getAndNullValue();
            atomicReference.lazySet(linkedQueueNode2);
            linkedQueueNode.lazySet(null);
            return andNullValue2;
        }
    }

    @Override
    public boolean hasConnectionPool() {
        // Delegates to the driver in json, which does the actual opening.
        return ((SQLiteDriver) this.json).hasConnectionPool();
    }

    @Override
    public boolean offer(Object obj) {
        // Null elements are refused because poll uses null to mean empty; the null case returns
        // false after calling the helper with a message.
        if (obj != null) {
            MpscLinkedQueue$LinkedQueueNode linkedQueueNode = new MpscLinkedQueue$LinkedQueueNode(obj);
            ((MpscLinkedQueue$LinkedQueueNode) ((AtomicReference) this.json).getAndSet(linkedQueueNode)).lazySet(linkedQueueNode);
            return true;
        }
        CollectSpliterators$FlatMapSpliteratorOfObject$$ExternalSyntheticLambda0.m$1("Null is not a valid element");
        return false;
    }

    @Override
    public void clear() {
        // Polls until poll yields null or the queue is seen empty; offer never stores null, so a
        // null from poll means nothing was left.
        while (poll() != null && !isEmpty()) {
        }
    }

    /**
     * Room driver role, tag 1: root holds the connection manager and json the real driver;
     * getClass rejects a null driver.
     */
    public JsonBuilder(RoomConnectionManager manager, SQLiteDriver sQLiteDriver) {
        this.$r8$classId = 1;
        sQLiteDriver.getClass();
        this.root = manager;
        this.json = sQLiteDriver;
    }

    /**
     * Work launcher role, tag 8, used by startWork and stopWork; both arguments are null-checked.
     */
    public JsonBuilder(Processor processor, Dispatcher dispatcher) {
        this.$r8$classId = 8;
        processor.getClass();
        dispatcher.getClass();
        this.json = processor;
        this.root = dispatcher;
    }

    /**
     * Token registry role, tag 7: root is a fresh Object that no outside code sees, used only as
     * the monitor for contains, remove and tokenFor.
     */
    public JsonBuilder(Data$Builder builder) {
        this.$r8$classId = 7;
        this.json = builder;
        this.root = new Object();
    }

    /**
     * Socket role, tag 26: both streams wrap the codec socket's sink and source and are tied to
     * the given Latch.
     */
    public JsonBuilder(Latch latch) {
        this.$r8$classId = 26;
        ExchangeCodec exchangeCodec = (ExchangeCodec) latch.spareList;
        this.json = new Exchange$RequestBodySink(latch, exchangeCodec.getSocket().getSink(), -1L, true);
        this.root = new Exchange$ResponseBodySource(latch, exchangeCodec.getSocket().getSource(), -1L, true);
    }

    /**
     * ViewPager inset role, tag 5; the Rect in json collects the per-side minimum across children.
     */
    public JsonBuilder(ViewPager viewPager) {
        this.$r8$classId = 5;
        this.root = viewPager;
        this.json = new Rect();
    }

    /**
     * ACRA scheduling role, tag 28: json locates report directories and root gets the scheduler
     * that scheduleReports works through.
     */
    public JsonBuilder(App context, CoreConfiguration configuration) {
        this.$r8$classId = 28;
        this.json = new ReportLocator(context, 0);
        ArrayList<SenderSchedulerFactory> list = ((ServicePluginLoader) configuration.getPluginLoader()).loadEnabled(configuration, SenderSchedulerFactory.class);
        // With no enabled scheduler plugin, a tag-27 object holding the context in json and the
        // configuration in root becomes the scheduler.
        if (list.isEmpty()) {
            JsonBuilder jsonBuilder = new JsonBuilder(27, context, configuration, false);
            this.root = jsonBuilder;
            return;
        }
        SenderScheduler scheduler = list.get(0).create(context, configuration);
        this.root = scheduler;
        // When several plugins are enabled only the first is used, and a warning names its class.
        if (list.size() > 1) {
            ErrorReporter instance = ACRA.errorReporter;
            Log.w("ACRA", "More than one SenderScheduler found. Will use only " + scheduler.getClass().getSimpleName());
        }
    }

    public void scheduleReports(File file) {
        // A given report is moved into the private "ACRA-approved" directory under the same name;
        // a failed rename only logs a warning and scheduling goes on.
        if (file != null) {
            ErrorReporter instance = ACRA.errorReporter;
            File file2 = new File(java.util.Objects.requireNonNull(((ReportLocator) this.json).context.getDir("ACRA-approved", Context.MODE_PRIVATE)), file.getName());
            if (!file.renameTo(file2)) {
                Log.w("ACRA", "Could not rename approved report from " + file + " to " + file2);
            }
        }
        ErrorReporter instance2 = ACRA.errorReporter;
        // Context and configuration are read back from the tag-27 object that the constructor
        // stores in root when no plugin scheduler is enabled.
        JsonBuilder scheduler = (JsonBuilder) this.root;
        Context context = (App) scheduler.json;
        Bundle bundle = new Bundle();
        CoreConfiguration config = (CoreConfiguration) scheduler.root;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        String serializedConfig;
        try (ObjectOutputStream objectStream = new ObjectOutputStream(byteStream)) {
            // The whole configuration is Java-serialized and Base64-encoded with default flags so
            // it fits a string extra.
            objectStream.writeObject(config);
            serializedConfig = Base64.encodeToString(byteStream.toByteArray(), 0);
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the stack trace is printed and the extra is stored as null.
            serializedConfig = null;
        }
        bundle.putString("acraConfig", serializedConfig);
        bundle.putBoolean("onlySendSilentReports", false);
        ErrorReporter instance3 = ACRA.errorReporter;
        // One sender is created per enabled ReportSenderFactory; a job is scheduled only when at
        // least one exists.
        ArrayList factories = ((ServicePluginLoader) config.getPluginLoader()).loadEnabled(config, ReportSenderFactory.class);
        ArrayList senders = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(factories));
        for (ReportSenderFactory factory : (ArrayList<ReportSenderFactory>) factories) {
            ReportSender sender = factory.create(context, config);
            ErrorReporter instance4 = ACRA.errorReporter;
            senders.add(sender);
        }
        if (!senders.isEmpty()) {
            Iterator iterator = senders.iterator();
            if (iterator.hasNext()) {
                ((ReportSender) iterator.next()).getClass();
                Object systemService = context.getSystemService("jobscheduler");
                systemService.getClass();
                JobScheduler jobScheduler = (JobScheduler) systemService;
                // The job id is fixed at 0 for JobSenderService, so scheduling again replaces a
                // pending job with the same id instead of adding another.
                JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context, JobSenderService.class));
                // Copy the extras into a PersistableBundle, skipping unsupported value types
                PersistableBundle extras = new PersistableBundle();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (!(value instanceof PersistableBundle) && !(value instanceof Integer) && !(value instanceof int[])
                            && !(value instanceof Long) && !(value instanceof long[]) && !(value instanceof Double)
                            && !(value instanceof double[]) && !(value instanceof String)
                            && !(value instanceof String[])
                            && !(value instanceof Boolean) && !(value instanceof boolean[])) {
                        continue;
                    }
                    key.getClass();
                    if (value != null) {
                        if (value instanceof Integer) {
                            extras.putInt(key, ((Number) value).intValue());
                            continue;
                        }
                        if (value instanceof int[]) {
                            extras.putIntArray(key, (int[]) value);
                            continue;
                        }
                        if (value instanceof Long) {
                            extras.putLong(key, ((Number) value).longValue());
                            continue;
                        }
                        if (value instanceof long[]) {
                            extras.putLongArray(key, (long[]) value);
                            continue;
                        }
                        if (value instanceof Double) {
                            extras.putDouble(key, ((Number) value).doubleValue());
                            continue;
                        }
                        if (value instanceof double[]) {
                            extras.putDoubleArray(key, (double[]) value);
                            continue;
                        }
                        if (value instanceof String) {
                            extras.putString(key, (String) value);
                            continue;
                        }
                        if (value instanceof String[]) {
                            extras.putStringArray(key, (String[]) value);
                            continue;
                        }
                        if (value instanceof Boolean) {
                            extras.putBoolean(key, (Boolean) value);
                            continue;
                        }
                        if (value instanceof boolean[]) {
                            extras.putBooleanArray(key, (boolean[]) value);
                            continue;
                        }
                        if (value instanceof PersistableBundle) {
                            extras.putAll((PersistableBundle) value);
                            continue;
                        }
                        CharacterReader$$ExternalSyntheticLambda2.m(Animation$_CC.m("Objects of type ",
                                value.getClass().getSimpleName(), " can not be put into a PersistableBundle"));
                        return;
                    }
                    CharacterReader$$ExternalSyntheticLambda2.m("Unable to determine type of null values");
                    return;
                }
                JobInfo.Builder builder1 = builder.setExtras(extras);
                builder1.getClass();
                // A zero override deadline lets the job run as soon as possible, whatever its
                // other constraints.
                builder1.setOverrideDeadline(0L);
                try {
                    jobScheduler.schedule(builder1.build());
                } catch (IllegalArgumentException e) {
                    ErrorReporter instance5 = ACRA.errorReporter;
                    // A scheduling failure is logged and not rethrown, so the reports stay on disk
                    // unsent.
                    Log.e("ACRA", "Failed to schedule Sender Service. No reports can be sent.", e);
                }
            }
        }
        ErrorReporter instance6 = ACRA.errorReporter;
        // Senders are built again from the same enabled factories; each is only checked for null.
        ArrayList factories2 = ((ServicePluginLoader) config.getPluginLoader()).loadEnabled(config, ReportSenderFactory.class);
        ArrayList senders2 = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(factories2));
        for (ReportSenderFactory factory : (ArrayList<ReportSenderFactory>) factories2) {
            ReportSender sender = factory.create(context, config);
            ErrorReporter instance7 = ACRA.errorReporter;
            senders2.add(sender);
        }
        if (!senders2.isEmpty()) {
            for (ReportSender sender : (ArrayList<ReportSender>) senders2) {
                sender.getClass();
            }
        }
    }
}
