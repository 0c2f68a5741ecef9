/*
 * Final DefaultMapBase subclass whose only member is a constructor passing 0 up.
 */
package app.collect;

public final class DefaultMapImpl extends DefaultMapBase
{
    public DefaultMapImpl() {
        super(0);
    }
}
