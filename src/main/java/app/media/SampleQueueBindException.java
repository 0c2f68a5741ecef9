package app.media;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

/**
 * Thrown when a sample queue cannot be bound to a TrackGroup.
 */
@UnstableApi
public final class SampleQueueBindException extends IOException {
	/**
	 * A null type yields "...MIME type null." because string concatenation prints null.
	 */
	public SampleQueueBindException(@Nullable String mimeType) {
		super(("Unable to bind a sample queue to TrackGroup with MIME type " + mimeType) + ".");
		}
	}
