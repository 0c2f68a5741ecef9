package app.media;

import app.UnstableApi;

import j.Nullable;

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
