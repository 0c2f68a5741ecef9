/*
 * Pairs a constructor that ignores its int with a static helper that always throws, naming both
 * the index and start in the message.
 */
package app.collect;

/**
 * Base of DefaultListImpl, and home of fail, which ThrowingFunction calls for an index that has no
 * element.
 */
public class ListUtils
{
    public ListUtils(int i) {
    }

    /**
     * Never returns normally: it always throws IndexOutOfBoundsException for index.
     */
    public static void fail(int start, Integer index) {
        throw new IndexOutOfBoundsException(
                "Collection doesn't contain element at index " + index + " (start " + start + ").");
    }
}
