/*
 * Holds no members beyond a constructor that discards its int.
 */
package app.collect;

/**
 * Base of the member-less final class of the same name without "Base". It holds no state.
 */
public class SentinelIteratorBase
{
    public SentinelIteratorBase(int i) {
    }
}
