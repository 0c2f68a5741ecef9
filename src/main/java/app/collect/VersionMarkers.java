/*
 * Holds six empty static methods, each annotated SinceKotlin 1.1; calling any of them has no
 * effect.
 */
package app.collect;

public final class VersionMarkers
{
    @kotlin.SinceKotlin(
            version = "1.1"
    )
    public static void markAlpha() {
    }

    @kotlin.SinceKotlin(
            version = "1.1"
    )
    public static void markBeta() {
    }

    @kotlin.SinceKotlin(
            version = "1.1"
    )
    public static void markGamma() {
    }

    @kotlin.SinceKotlin(
            version = "1.1"
    )
    public static void markDelta() {
    }

    @kotlin.SinceKotlin(
            version = "1.1"
    )
    public static void markEpsilon() {
    }

    @kotlin.SinceKotlin(
            version = "1.1"
    )
    public static void markZeta() {
    }
}
