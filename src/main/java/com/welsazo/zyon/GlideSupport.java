package com.welsazo.zyon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.r_2;
import androidx.fragment.app.w_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import j.n1_2;
import j.p0_2;
import j.r0_2;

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
     * See {@link Glide#d()}.
     */
    @n1_2
    @SuppressLint("VisibleForTests")
    public static void resetGlide()
    {
        Glide.d();
    }

    /**
     * See {@link Glide#e(Context)}.
     */
    @p0_2
    public static Glide getGlide(@p0_2 Context context)
    {
        return Glide.e(context);
    }

    /**
     * Returns {@link Glide#m(Context, String)} for the default cache name.
     */
    @r0_2
    public static File getDiskCacheDir(@p0_2 Context context)
    {
        // Passes a fixed literal name, so the result matches getNamedDiskCacheDir called with the
        // same string.
        return Glide.m(context, "image_manager_disk_cache");
    }

    /**
     * Returns {@link Glide#m(Context, String)} for the given cache name.
     */
    @r0_2
    public static File getNamedDiskCacheDir(@p0_2 Context context, @p0_2 String cacheName)
    {
        return Glide.m(context, cacheName);
    }

    /**
     * See {@link Glide#q(Context, GlideBuilder)}.
     */
    @n1_2
    @SuppressLint("VisibleForTests")
    public static void initGlide(@p0_2 Context context, @p0_2 GlideBuilder builder)
    {
        // No null checks happen here, so arguments reach Glide unchanged.
        Glide.q(context, builder);
    }

    /**
     * See {@link Glide#r(Glide)}.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @n1_2
    public static void setGlide(Glide glide)
    {
        Glide.r(glide);
    }

    /**
     * See {@link Glide#u()}.
     */
    @n1_2
    @SuppressLint("VisibleForTests")
    public static void trimGlide()
    {
        Glide.u();
    }

    /**
     * See {@link Glide#z()}.
     */
    @n1_2
    @SuppressLint("VisibleForTests")
    public static void releaseGlide()
    {
        Glide.z();
    }

    /**
     * See {@link Glide#D(Activity)}.
     */
    @Deprecated
    @p0_2
    public static GlideRequests getGlideForActivity(@p0_2 Activity activity)
    {
        // Each getGlideFor method downcasts the returned object to GlideRequests. Any other type
        // throws ClassCastException at the call.
        return (GlideRequests) Glide.D(activity);
    }

    /**
     * See {@link Glide#E(Fragment)}.
     */
    @Deprecated
    @p0_2
    public static GlideRequests getGlideForFragment(@p0_2 Fragment fragment)
    {
        // This takes the platform android.app.Fragment. The androidx fragment type goes through
        // getGlideForSupportFragment.
        return (GlideRequests) Glide.E(fragment);
    }

    /**
     * See {@link Glide#F(Context)}.
     */
    @p0_2
    public static GlideRequests getGlideForContext(@p0_2 Context context)
    {
        return (GlideRequests) Glide.F(context);
    }

    /**
     * See {@link Glide#G(View)}.
     */
    @p0_2
    public static GlideRequests getGlideForView(@p0_2 View view)
    {
        return (GlideRequests) Glide.G(view);
    }

    /**
     * See {@link Glide#H(r_2)}.
     */
    @p0_2
    public static GlideRequests getGlideForFragmentActivity(@p0_2 r_2 fragmentActivity)
    {
        // This takes the androidx.fragment.app type r_2. Plain android.app.Activity goes through
        // getGlideForActivity.
        return (GlideRequests) Glide.H(fragmentActivity);
    }

    /**
     * See {@link Glide#I(w_2)}.
     */
    @p0_2
    public static GlideRequests getGlideForSupportFragment(@p0_2 w_2 supportFragment)
    {
        return (GlideRequests) Glide.I(supportFragment);
    }
}
