package app.collect;

import bj.a_2;

import java.util.Map;

/**
 * Adds getRequired and toMap to Map, and implementers define both.
 */
public interface KeyValueMap<K, V> extends Map<K, V>, a_2
{
    V getRequired(K key);

    @kl.l_2
    Map<K, V> toMap();
}
