package app.future;

import ai.y2_2;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import vj.i2_2;

public final class FutureContinuation<T> extends vj.a_2<T> implements BiFunction
{
    @kl.l_2
    public final CompletableFuture<T> future;

    public FutureContinuation(@kl.l_2 li.j_2 context, @kl.l_2 CompletableFuture<T> future) {
        super(context, true, true);
        this.future = future;
    }

    /**
     * A failure completes the future exceptionally with the same cause.
     */
    @Override
    public void W1(@kl.l_2 Throwable cause, boolean handled) {
        this.future.completeExceptionally(cause);
    }

    /**
     * Success completes the future with the value.
     */
    @Override
    public void X1(T value) {
        this.future.complete(value);
    }

    public void handleResult(@kl.m_2 T value, @kl.m_2 Throwable error) {
        i2_2.a_2.b(this, null, 1, null);
    }

    /**
     * The casts are unchecked, so a second argument that is not a Throwable throws
     * ClassCastException. The method always returns y2_2.a.
     */
    @Override
    public Object apply(Object t, Object u) {
        this.handleResult((T) t, (Throwable) u);
        return y2_2.a;
    }
}
