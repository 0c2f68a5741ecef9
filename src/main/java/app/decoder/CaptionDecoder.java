/*
 * Holds immutable cue and priority pairs with a comparator for descending priority.
 */
package app.decoder;

import androidx.media3.common.text.Cue;

/**
 * Holds CueInfo, the cue and priority pairs that BufferComparator orders.
 */
public final class CaptionDecoder {
    public static final class CueInfo {
        public final Cue cue;
        public final int priority;

        public CueInfo(Cue cue, int priority) {
            this.cue = cue;
            this.priority = priority;
        }

        /**
         * Higher priority sorts first.
         */
        public static int compare(CueInfo first, CueInfo second) {
            // Operands are swapped: priorities 5 and 2 give compare(2, 5) = -1, so 5 sorts first.
            return Integer.compare(second.priority, first.priority);
        }
    }
}
