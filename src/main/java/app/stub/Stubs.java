/*
 * Holds one static method that always throws UnsupportedOperationException.
 */
package app.stub;

public final class Stubs
{
    /**
     * Never returns normally: EmptySupplier has no value to give.
     */
    public static void fail() {
        throw new UnsupportedOperationException("EmptySupplier has no value");
    }
}
