/*
 * Base for mutable maps on AbstractMap. Subclasses supply entrySetImpl and put. The final
 * entrySet, keySet, values and size each forward to a hook that a subclass may override.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

@kotlin.SinceKotlin(
        version = "1.1"
)
public abstract class AbstractMapBase<K, V> extends AbstractMap<K, V> implements Map<K, V>, kotlin.jvm.internal.markers.KMutableMap {

    public AbstractMapBase() {
    }

    public abstract Set<Map.Entry<K, V>> entrySetImpl();

    @Override
    @org.jetbrains.annotations.Nullable
    public abstract V put(K key, V value);

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return entrySetImpl();
    }

    @Override
    public final Set<K> keySet() {
        return (Set<K>) keySetView();
    }


    /**
     * Defaults to AbstractMap's key view, which reads through entrySet and therefore through
     * entrySetImpl. The cast to Set<Object> is unchecked.
     */
    public Set<Object> keySetView() {
        return (Set<Object>) super.keySet();
    }


    @Override
    public final Collection<V> values() {
        return (Collection<V>) valuesView();
    }

    public Collection<Object> valuesView() {
        return (Collection<Object>) super.values();
    }


    @Override
    public final int size() {
        return entryCount();
    }

    /**
     * Defaults to AbstractMap.size, which is the size of entrySet, so a subclass needs to override
     * it only when it can count more directly.
     */
    public int entryCount() {
        return super.size();
    }

    public AbstractMapBase(int i1) {
    }
}
