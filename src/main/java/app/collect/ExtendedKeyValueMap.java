/*
 * Mutable form of KeyValueMap that redeclares toMap with a non-null return.
 */
package app.collect;

import java.util.Map;

public interface ExtendedKeyValueMap<K, V> extends Map<K, V>, KeyValueMap<K, V>, kotlin.jvm.internal.markers.KMutableMap
{
    @Override
    @org.jetbrains.annotations.NotNull
    Map<K, V> toMap();
}
