/*
 * Defines the app's Glide request builder, a RequestBuilder subclass that adds nothing of its own;
 * its package-private constructor means only code in this package can create one.
 */
package com.welsazo.zyon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request type that GlideRequests.as() creates, so every typed builder there can cast to it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Passes all four arguments to RequestBuilder unchanged.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
