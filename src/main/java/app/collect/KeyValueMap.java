/*
 * Map interface that adds getRequired(key) and a toMap result declared non-null.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public interface KeyValueMap<K, V> extends Map<K, V>, KMappedMarker
{
    V getRequired(K key);

    @org.jetbrains.annotations.NotNull
    Map<K, V> toMap();
}
