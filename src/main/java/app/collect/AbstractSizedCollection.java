/*
 * Base for mutable collections on AbstractCollection: subclasses must give add and computeSize,
 * and the final size() returns computeSize().
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.Collection;

@kotlin.SinceKotlin(
        version = "1.1"
)
public abstract class AbstractSizedCollection<E> extends AbstractCollection<E> implements Collection<E>, kotlin.jvm.internal.markers.KMutableCollection {

    public AbstractSizedCollection() {
    }

    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();


    @Override
    public abstract boolean add(E e);

    public AbstractSizedCollection(int i) {
    }
}
