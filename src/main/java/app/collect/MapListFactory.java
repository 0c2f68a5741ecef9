/*
 * Puts a new empty ArrayList under key in any Map, replacing any earlier value, and returns that
 * list.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Map;

public final class MapListFactory
{
    public static ArrayList newListFor(Map map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }
}
