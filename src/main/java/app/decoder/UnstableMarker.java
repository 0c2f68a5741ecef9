/*
 * Memberless interface whose only content is Media3's UnstableApi annotation.
 */
package app.decoder;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface UnstableMarker {
}
