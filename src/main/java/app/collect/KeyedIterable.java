package app.collect;

import java.util.Iterator;

@ai.n1_2(
        version = "1.1"
)
public interface KeyedIterable<T, K>
{
    /**
     * Maps one element produced by iterate to its key.
     */
    K keyOf(T value);

    @kl.l_2
    Iterator<T> iterate();
}
