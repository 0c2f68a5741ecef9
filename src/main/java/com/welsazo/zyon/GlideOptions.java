package com.welsazo.zyon;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that GlideRequests.setRequestOptions copies other options into.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
