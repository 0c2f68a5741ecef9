package app.future;

import ai.l1_2;
import ai.y2_2;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

public final class FutureResumer<T> implements BiFunction
{
    @kl.m_2
    @zi.g_2
    public volatile li.f_2<? super T> cont;

    public void resume(@kl.m_2 T value, @kl.m_2 Throwable error) {
        // The volatile field is read once, so the null check and the later use see the same
        // continuation.
        li.f_2<? super T> cont = this.cont;
        // With no continuation set, the result is dropped.
        if (cont == null) {
            return;
        }
        if (error == null) {
            cont.M(value);
        } else {
            // unwrap the cause of a CompletionException
            Throwable unwrapped;
            // CompletableFuture wraps failures of dependent stages in CompletionException, so the
            // inner cause is passed on instead.
            if (error instanceof CompletionException) {
                unwrapped = ((CompletionException)error).getCause();
            } else {
                unwrapped = null;
            }
            // A CompletionException without a cause is forwarded as is.
            if (unwrapped != null) {
                error = unwrapped;
            }
            cont.M(l1_2.a(error));
        }
    }

    public FutureResumer(@kl.m_2 li.f_2<? super T> cont) {
        this.cont = cont;
    }

    @Override
    public Object apply(Object t, Object u) {
        this.resume((T) t, (Throwable) u);
        return y2_2.a;
    }
}
