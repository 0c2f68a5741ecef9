package app.collect;

/**
 * Every method body is empty, so calls have no effect. Each carries the same annotation.
 */
public final class VersionMarkers
{
    @ai.n1_2(
            version = "1.1"
    )
    public static void markAlpha() {
    }

    @ai.n1_2(
            version = "1.1"
    )
    public static void markBeta() {
    }

    @ai.n1_2(
            version = "1.1"
    )
    public static void markGamma() {
    }

    @ai.n1_2(
            version = "1.1"
    )
    public static void markDelta() {
    }

    @ai.n1_2(
            version = "1.1"
    )
    public static void markEpsilon() {
    }

    @ai.n1_2(
            version = "1.1"
    )
    public static void markZeta() {
    }
}
