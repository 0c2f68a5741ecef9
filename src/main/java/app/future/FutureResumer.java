/*
 * Bridges a future's result into a suspended coroutine. apply receives a value and an error, and
 * resume passes either the value or a failure to the stored continuation.
 */
package app.future;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

public final class FutureResumer<T> implements BiFunction
{
    @Nullable
    @JvmField
    public volatile Continuation<? super T> cont;

    /**
     * Reads the volatile field once into a local, so the null check and the resume use the same
     * reference. A null continuation means nothing is resumed.
     */
    public void resume(@Nullable T value, @Nullable Throwable error) {
        Continuation<? super T> cont = this.cont;
        if (cont == null) {
            return;
        }
        if (error == null) {
            // On the JVM a successful Kotlin Result is the plain value, so it is passed directly.
            cont.resumeWith(value);
        } else {
            // unwrap the cause of a CompletionException
            Throwable unwrapped;
            // Example: a failure with an IOException seen through a dependent stage arrives as
            // CompletionException(IOException), and only the IOException resumes the coroutine. A
            // CompletionException with no cause is passed on as it is.
            if (error instanceof CompletionException) {
                unwrapped = ((CompletionException)error).getCause();
            } else {
                unwrapped = null;
            }
            if (unwrapped != null) {
                error = unwrapped;
            }
            cont.resumeWith(ResultKt.createFailure(error));
        }
    }

    public FutureResumer(@Nullable Continuation<? super T> cont) {
        this.cont = cont;
    }

    @Override
    public Object apply(Object t, Object u) {
        this.resume((T) t, (Throwable) u);
        return Unit.INSTANCE;
    }
}
