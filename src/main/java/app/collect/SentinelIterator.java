/*
 * Final SentinelIteratorBase subclass whose only member is a constructor passing 0 up.
 */
package app.collect;

public final class SentinelIterator extends SentinelIteratorBase
{
    public SentinelIterator() {
        super(0);
    }
}
