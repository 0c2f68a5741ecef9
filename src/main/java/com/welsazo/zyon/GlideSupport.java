package com.welsazo.zyon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static helpers that forward to {@link Glide}.
 */
public final class GlideSupport
{
    /**
     * The private constructor stops instances, since the class has only static forwarding methods.
     */
    private GlideSupport()
    {
    }

    /**
     * See {@link Glide#tearDown()}.
     */
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void resetGlide()
    {
        Glide.tearDown();
    }

    /**
     * See {@link Glide#get(Context)}.
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context)
    {
        return Glide.get(context);
    }

    /**
     * Returns {@link Glide#getPhotoCacheDir(Context, String)} for the default cache name.
     */
    @Nullable
    public static File getDiskCacheDir(@NonNull Context context)
    {
        // Passes a fixed literal name, so the result matches getNamedDiskCacheDir called with the
        // same string.
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    /**
     * Returns {@link Glide#getPhotoCacheDir(Context, String)} for the given cache name.
     */
    @Nullable
    public static File getNamedDiskCacheDir(@NonNull Context context, @NonNull String cacheName)
    {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * See {@link Glide#init(Context, GlideBuilder)}.
     */
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder)
    {
        // No null checks happen here, so arguments reach Glide unchanged.
        Glide.init(context, builder);
    }

    /**
     * See {@link Glide#init(Glide)}.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide)
    {
        Glide.init(glide);
    }

    /**
     * See {@link Glide#enableHardwareBitmaps()}.
     */
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void enableHardwareBitmaps()
    {
        Glide.enableHardwareBitmaps();
    }

    /**
     * See {@link Glide#tearDown()}.
     */
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void releaseGlide()
    {
        Glide.tearDown();
    }

    /**
     * See {@link Glide#with(Activity)}.
     */
    @Deprecated
    @NonNull
    public static GlideRequests getGlideForActivity(@NonNull Activity activity)
    {
        // Each getGlideFor method downcasts the returned object to GlideRequests. Any other type
        // throws ClassCastException at the call.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * See {@link Glide#with(Fragment)}.
     */
    @Deprecated
    @NonNull
    public static GlideRequests getGlideForFragment(@NonNull Fragment fragment)
    {
        // This takes the platform android.app.Fragment. The androidx fragment type goes through
        // getGlideForSupportFragment.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * See {@link Glide#with(Context)}.
     */
    @NonNull
    public static GlideRequests getGlideForContext(@NonNull Context context)
    {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * See {@link Glide#with(View)}.
     */
    @NonNull
    public static GlideRequests getGlideForView(@NonNull View view)
    {
        return (GlideRequests) Glide.with(view);
    }

    /**
     * See {@link Glide#with(FragmentActivity)}.
     */
    @NonNull
    public static GlideRequests getGlideForFragmentActivity(
            @NonNull FragmentActivity fragmentActivity)
    {
        // This takes the androidx.fragment.app.FragmentActivity type. Plain android.app.Activity
        // goes through getGlideForActivity.
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    /**
     * See {@link Glide#with(androidx.fragment.app.Fragment)}.
     */
    @NonNull
    public static GlideRequests getGlideForSupportFragment(
            @NonNull androidx.fragment.app.Fragment supportFragment)
    {
        return (GlideRequests) Glide.with(supportFragment);
    }
}
