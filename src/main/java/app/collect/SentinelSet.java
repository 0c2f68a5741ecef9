/*
 * Final SentinelSetBase subclass whose only member is a constructor passing 0 up.
 */
package app.collect;

public final class SentinelSet extends SentinelSetBase
{
    public SentinelSet() {
        super(0);
    }
}
