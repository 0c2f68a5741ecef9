/*
 * Coroutine that feeds its outcome into a CompletableFuture. Normal completion calls complete, and
 * cancellation or failure calls completeExceptionally with the cause. Its BiFunction apply ignores
 * both arguments and cancels the coroutine.
 */
package app.future;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

public final class FutureContinuation<T> extends AbstractCoroutine<T> implements BiFunction
{
    @NotNull
    public final CompletableFuture<T> future;

    /**
     * The two true flags ask kotlinx's AbstractCoroutine to attach to the parent job found in
     * context and to start in the active state.
     */
    public FutureContinuation(@NotNull CoroutineContext context, @NotNull CompletableFuture<T> future) {
        super(context, true, true);
        this.future = future;
    }

    @Override
    public void onCancelled(@NotNull Throwable cause, boolean handled) {
        this.future.completeExceptionally(cause);
    }

    @Override
    public void onCompleted(T value) {
        this.future.complete(value);
    }

    public void handleResult(@Nullable T value, @Nullable Throwable error) {
        // Ignores both arguments. A null cause requests default cancellation, after which
        // onCancelled passes the cause to the future; that has no effect if the future has already
        // completed.
        cancel((CancellationException) null);
    }

    /**
     * The casts are unchecked, so a second argument that is not a Throwable throws
     * ClassCastException. The method always returns Unit.INSTANCE.
     */
    @Override
    public Object apply(Object t, Object u) {
        this.handleResult((T) t, (Throwable) u);
        return Unit.INSTANCE;
    }
}
