/*
 * A Subtitle with one event at time 0. Before that time no cues are shown, and from then on the
 * list given at construction is returned as is.
 */
package app.decoder;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.C;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.text.Subtitle;

public final class SingleEventCues implements Subtitle {
    public final List<Cue> cues;

    public SingleEventCues(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        if (timeUs >= 0) {
            return cues;
        }
        return Collections.emptyList();
    }

    @Override
    public long getEventTime(int i) {
        // Index 0 is the only valid index, matching the event count of one.
        Assertions.checkArgument(i == 0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0 the next event is index 0. From 0 onward there is none, hence C.INDEX_UNSET.
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
