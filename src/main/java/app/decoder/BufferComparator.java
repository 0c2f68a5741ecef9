/*
 * Orders two objects by casting each to CaptionDecoder.CueInfo and passing both to its static
 * compare; objects of other types fail the cast.
 */
package app.decoder;

import java.util.Comparator;

public final class BufferComparator implements Comparator {
    public BufferComparator() {}

    @Override
    public final int compare(Object first, Object second) {
        return CaptionDecoder.CueInfo.compare((CaptionDecoder.CueInfo) first, (CaptionDecoder.CueInfo) second);
    }

    public BufferComparator(int i) {}
}
