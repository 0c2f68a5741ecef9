package app.decoder;

import util.UnstableApi;

/**
 * Carries only the UnstableApi annotation and declares no members.
 */
@UnstableApi
public interface UnstableMarker {
}
