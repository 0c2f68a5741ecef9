/*
 * Returns a new, incomplete CompletableFuture on each call.
 */
package app.future;

import java.util.concurrent.CompletableFuture;

public final class FutureFactory
{
    public static CompletableFuture create() {
        return new CompletableFuture<>();
    }
}
