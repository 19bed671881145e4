/* Stand-in for AndroidX Concurrent's CallbackToFutureAdapter: only the members this app calls; backed by CompletableFuture. */
package androidx.concurrent.futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class CallbackToFutureAdapter {

    private CallbackToFutureAdapter() {
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static <T> Future<T> getFuture(Resolver<T> resolver) {
        ListenableCompletableFuture<T> future = new ListenableCompletableFuture<>();
        Completer<T> completer = new Completer<>(future);
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }

    private static final class ListenableCompletableFuture<T> extends CompletableFuture<T> {
        private final List<Runnable> cancellationListeners = new ArrayList<>();

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            boolean cancelled = super.cancel(mayInterruptIfRunning);
            if (cancelled) {
                runCancellationListeners();
            }
            return cancelled;
        }

        void addCancellationListener(Runnable wrapped) {
            boolean runNow;
            synchronized (cancellationListeners) {
                runNow = isCancelled();
                if (!runNow) {
                    cancellationListeners.add(wrapped);
                }
            }
            if (runNow) {
                wrapped.run();
            }
        }

        private void runCancellationListeners() {
            List<Runnable> toRun;
            synchronized (cancellationListeners) {
                toRun = new ArrayList<>(cancellationListeners);
                cancellationListeners.clear();
            }
            for (Runnable r : toRun) {
                r.run();
            }
        }
    }

    public static final class Completer<T> {
        private final ListenableCompletableFuture<T> future;

        Completer(ListenableCompletableFuture<T> future) {
            this.future = future;
        }

        public boolean set(T value) {
            return future.complete(value);
        }

        public boolean setException(Throwable t) {
            return future.completeExceptionally(t);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }

        public void addCancellationListener(Runnable listener, Executor executor) {
            future.addCancellationListener(() -> executor.execute(listener));
        }
    }
}
