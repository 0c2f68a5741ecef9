/*
 * Creates an empty ArrayList and stores it in the given LinkedHashMap under key, replacing any
 * earlier value. Returns the new list.
 */
package app.collect;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LinkedMapListFactory
{
    public static ArrayList newListFor(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }
}
