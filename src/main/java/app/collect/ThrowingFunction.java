/*
 * Function whose invoke passes the stored start and the argument, cast to Integer, to
 * ListUtils.fail.
 */
package app.collect;

public final class ThrowingFunction implements kotlin.jvm.functions.Function1 {
    public final int start;

    public ThrowingFunction(int start) {
        this.start = start;
    }

    @Override
    public final Object invoke(Object it) {
        ListUtils.fail(this.start, (Integer) it);
        // not reached: fail never returns normally
        throw null;
    }
}
