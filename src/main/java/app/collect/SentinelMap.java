/*
 * Final SentinelMapBase subclass whose only member is a constructor passing 0 up.
 */
package app.collect;

public final class SentinelMap extends SentinelMapBase
{
    public SentinelMap() {
        super(0);
    }
}
