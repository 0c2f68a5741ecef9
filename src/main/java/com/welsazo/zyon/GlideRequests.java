package com.welsazo.zyon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import j.v_2;
import j.w0_2;

import java.io.File;
import java.net.URL;

/**
 * Every request built here is a GlideRequest, because as() is overridden below; the casts in the
 * other builders rely on the superclass creating requests through as().
 */
public class GlideRequests extends RequestManager {
    /**
     * Passes all four arguments to RequestManager unchanged.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Synchronized on this manager, and returns this so chained calls keep the GlideRequests type.
     */
    @NonNull
    @Override
    public synchronized GlideRequests a0(@NonNull RequestOptions requestOptions) {
        super.a0(requestOptions);
        return this;
    }

    // Options that are not GlideOptions are copied into GlideOptions before being set.
    @Override
    public void c0(@NonNull RequestOptions options) {
        // A GlideOptions instance is handed to the superclass as is, without a copy.
        if (options instanceof GlideOptions) {
            super.c0(options);
        } else {
            super.c0(new GlideOptions().apply(options));
        }
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        super.addDefaultRequestListener(requestListener);
        return this;
    }

    @NonNull
    @Override
    public synchronized GlideRequests v(@NonNull RequestOptions requestOptions) {
        super.v(requestOptions);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Creates the GlideRequest subclass that the typed builders in this class cast to.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> x() {
        return (GlideRequest<Bitmap>) super.x();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> y() {
        // Goes straight through as(), so this cast is guaranteed by this class.
        return (GlideRequest<Drawable>) as(Drawable.class);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> z() {
        return (GlideRequest<File>) super.z();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> A() {
        return (GlideRequest<GifDrawable>) super.A();
    }

    /**
     * Synchronized on this manager, like a0 and v; returns this for chaining.
     */
    @NonNull
    @Override
    public synchronized GlideRequests D() {
        super.D();
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> F(@Nullable Object model) {
        return (GlideRequest<File>) super.F(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> G() {
        return (GlideRequest<File>) super.G();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable @v_2 @w0_2 Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> r(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.r(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }
}
