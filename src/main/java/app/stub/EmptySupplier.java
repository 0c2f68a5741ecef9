/*
 * Supplier whose get returns nothing: it calls Stubs.fail, then throws a NullPointerException.
 */
package app.stub;

import java.util.function.Supplier;

public final class EmptySupplier implements Supplier {
    public EmptySupplier() {}

    @Override
    public final Object get() {
        Stubs.fail();
        throw null;
    }

    public EmptySupplier(int i) {}
}
