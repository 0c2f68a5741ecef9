/*
 * Final EmptyCollectionBase subclass whose only member is a constructor passing 0 up.
 */
package app.collect;

public final class EmptyCollection extends EmptyCollectionBase
{
    public EmptyCollection() {
        super(0);
    }
}
