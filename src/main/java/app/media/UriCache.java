/*
 * Stores byte arrays keyed by Uri and evicts the earliest-inserted entry once more than capacity
 * entries are held; reads never change eviction order.
 */
package app.media;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class UriCache {
	public final LinkedHashMap<Uri, byte[]> entries;
	
	
	public UriCache(int capacity) {
		// Passing false selects insertion order, so re-putting an existing key keeps its old
		// position. For example, with capacity 2, putting a, b, c drops a.
		entries = new LinkedHashMap<Uri, byte[]>(capacity + 1, 1.0f, false) {
			@Override
			public boolean removeEldestEntry(Map.Entry<Uri, byte[]> entry) {
				return (size() > capacity);
				}};
		}
		
	public boolean contains(Uri key) {
		return entries.containsKey(Objects.requireNonNull(key));
		}
		
	/**
	 * A null key returns null here, whereas the other methods reject null.
	 */
	public @Nullable byte[] get(@Nullable Uri key) {
		return (key == null) ? null : entries.get(key);
		}
		
	public @Nullable byte[] put(Uri key, byte[] value) {
		return entries.put(Objects.requireNonNull(key), Objects.requireNonNull(value));
		}
		
	public @Nullable byte[] remove(Uri key) {
		return entries.remove(Objects.requireNonNull(key));
		}
	}
