/*
 * Gives elements through iterate(), with keyOf mapping each element to its key.
 */
package app.collect;

import java.util.Iterator;

@kotlin.SinceKotlin(
        version = "1.1"
)
public interface KeyedIterable<T, K>
{
    K keyOf(T value);

    @org.jetbrains.annotations.NotNull
    Iterator<T> iterate();
}
