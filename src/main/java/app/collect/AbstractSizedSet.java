/*
 * Base for mutable sets on AbstractSet: subclasses give add and computeSize, and the final size()
 * delegates to computeSize().
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Set;

@kotlin.SinceKotlin(
        version = "1.1"
)
public abstract class AbstractSizedSet<E> extends AbstractSet<E> implements Set<E>, kotlin.jvm.internal.markers.KMutableSet {

    public AbstractSizedSet() {
    }

    @Override
    public final int size() {
        return this.computeSize();
    }


    public abstract int computeSize();

    @Override
    public abstract boolean add(E e);

    public AbstractSizedSet(int i) {
    }
}
