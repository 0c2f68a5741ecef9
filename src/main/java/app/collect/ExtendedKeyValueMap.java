package app.collect;

import java.util.Map;

/**
 * Declares toMap again from KeyValueMap, unchanged and with the same annotation.
 */
public interface ExtendedKeyValueMap<K, V> extends Map<K, V>, KeyValueMap<K, V>, bj.g_2
{
    @Override
    @kl.l_2
    Map<K, V> toMap();
}
