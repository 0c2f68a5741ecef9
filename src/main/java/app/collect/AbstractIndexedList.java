/*
 * Base for mutable lists on AbstractList. Subclasses supply add, set, removeAt and computeSize.
 * The final remove(int) and size() forward to removeAt and computeSize, so every removal by index
 * and every size query runs through those two hooks.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

@kotlin.SinceKotlin(
        version = "1.1"
)
public abstract class AbstractIndexedList<E> extends AbstractList<E> implements List<E>, KMutableList {

    public AbstractIndexedList() {
    }

    @Override
    public abstract void add(int index, E element);

    public abstract E removeAt(int index);

    @Override
    public abstract E set(int index, E element);

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }


    public abstract int computeSize();

    public AbstractIndexedList(int i) {
    }
}
