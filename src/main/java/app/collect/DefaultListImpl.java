/*
 * Final ListUtils subclass whose only member is a constructor passing 0 up.
 */
package app.collect;

public final class DefaultListImpl extends ListUtils
{
    public DefaultListImpl() {
        super(0);
    }
}
