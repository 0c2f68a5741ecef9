/*
 * Pools subtitle input and output buffers and releases decoded subtitles in time order once
 * playback reaches them. queueInputBuffer stamps each filled input with an arrival number and
 * queues it, unless it falls before startTimeUs. dequeueOutputBuffer takes queued inputs timed at
 * or before positionUs and passes each one to the subclass's decodeInput. Once isSubtitleReady is
 * true, it wraps createSubtitle's result in a free output buffer. Released outputs come back
 * through their callback, and flush recycles all queued and pending inputs.
 */
package app.decoder;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleDecoderException;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BufferedDecoder implements SubtitleDecoder {
    /**
     * Inputs are allocated up front. When all of them are held or queued, dequeueInputBuffer
     * returns null until one is recycled.
     */
    public static final int INPUT_POOL_SIZE = 10;
    /**
     * At most two outputs can be out at once, and dequeueOutputBuffer returns null while the
     * caller holds both.
     */
    public static final int OUTPUT_POOL_SIZE = 2;
    public final ArrayDeque<SampleBuffer> freeInputBuffers;
    public final ArrayDeque<SubtitleOutputBuffer> freeOutputBuffers;
    /**
     * Set by dequeueInputBuffer and cleared by queueInputBuffer or flush, so dequeue and queue
     * calls must alternate.
     */
    @Nullable
    public SampleBuffer currentInput;
    /**
     * The head is the earliest unflagged input, with ties broken by arrival number. End-of-stream
     * inputs wait behind all others.
     */
    public final PriorityQueue<SampleBuffer> queuedInputs;
    /**
     * Inputs timed before this are dropped when queued, and C.TIME_UNSET turns the check off.
     */
    public long startTimeUs;
    public long positionUs;
    public long sequenceCounter;

    public BufferedDecoder() {
        freeInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < INPUT_POOL_SIZE; i++) {
            freeInputBuffers.add(new SampleBuffer(0));
        }
        freeOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < OUTPUT_POOL_SIZE; i++) {
            freeOutputBuffers.add(new OutputBuffer(this::recycleOutput));
        }
        queuedInputs = new PriorityQueue<>();
        // no start time set
        startTimeUs = C.TIME_UNSET;
    }

    @Override
    public abstract String getName();

    public abstract Subtitle createSubtitle();

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final void setOutputStartTimeUs(long flushPositionUs) {
        startTimeUs = flushPositionUs;
    }

    @Nullable
    public final SubtitleOutputBuffer pollOutputBuffer() {
        return freeOutputBuffers.pollFirst();
    }

    public final long getPositionUs() {
        return positionUs;
    }

    /**
     * Resets ordering and position only. startTimeUs and any output buffers the caller holds are
     * left as they are.
     */
    @Override
    public void flush() {
        sequenceCounter = 0;
        positionUs = 0;

        while (!queuedInputs.isEmpty()) {
            SampleBuffer buffer = queuedInputs.poll();
            Util.castNonNull(buffer);
            recycleInput(buffer);
        }

        if (currentInput != null) {
            recycleInput(currentInput);
            currentInput = null;
        }
    }

    @Nullable
    @Override
    public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        Assertions.checkState(currentInput == null);

        if (freeInputBuffers.isEmpty()) {
            return null;
        }

        currentInput = freeInputBuffers.pollFirst();
        return currentInput;
    }

    @Nullable
    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        // Checked before polling, so an input is never taken off the queue without an output to
        // carry its result.
        if (freeOutputBuffers.isEmpty()) {
            return null;
        }

        while (!queuedInputs.isEmpty()) {
            SampleBuffer nextInput = queuedInputs.peek();
            Util.castNonNull(nextInput);

            // Example: with positionUs 1000 and the head at 1500, nothing is released yet. Inputs
            // behind the head are no earlier, so the loop can stop.
            if (nextInput.timeUs > positionUs) {
                return null;
            }

            nextInput = queuedInputs.poll();

            // Inputs flagged end of stream sort after every unflagged input. They produce an empty
            // output carrying the same flag.
            if (nextInput.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = freeOutputBuffers.pollFirst();
                outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
                nextInput.clear();
                freeInputBuffers.add(nextInput);
                return outputBuffer;
            }

            decodeInput(nextInput);

            // The input was consumed without completing a subtitle, so it is recycled and the next
            // ready input is tried.
            if (!isSubtitleReady()) {
                nextInput.clear();
                freeInputBuffers.add(nextInput);
                continue;
            }

            Subtitle subtitle = createSubtitle();
            SubtitleOutputBuffer outputBuffer = freeOutputBuffers.pollFirst();

            long offset = nextInput.timeUs;
            // Long.MAX_VALUE is the library's sample-relative offset marker, so the subtitle's
            // event times count from this input's timeUs.
            outputBuffer.setContent(offset, subtitle, Long.MAX_VALUE);
            nextInput.clear();
            freeInputBuffers.add(nextInput);

            return outputBuffer;
        }

        return null;
    }

    /**
     * Receives each input in queue order, and dequeueOutputBuffer calls isSubtitleReady right
     * after every call.
     */
    public abstract void decodeInput(SubtitleInputBuffer inputBuffer);

    public abstract boolean isSubtitleReady();

    @Override
    public void queueInputBuffer(final SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
        Assertions.checkArgument(inputBuffer == currentInput);
        SampleBuffer buffer = (SampleBuffer) inputBuffer;

        // Example: with startTimeUs 5000, a buffer at 4000 is recycled at once, while one at 5000
        // is queued.
        if (startTimeUs == C.TIME_UNSET || buffer.timeUs >= startTimeUs) {
            SampleBuffer.setSequence(buffer, sequenceCounter++);
            queuedInputs.add(buffer);
        } else {
            buffer.clear();
            freeInputBuffers.add(buffer);
        }

        currentInput = null;
    }

    public final void recycleInput(SampleBuffer buffer) {
        buffer.clear();
        freeInputBuffers.add(buffer);
    }

    public void recycleOutput(SubtitleOutputBuffer buffer) {
        buffer.clear();
        freeOutputBuffers.add(buffer);
    }

    @Override
    public void release() {
    }

    public static final class OutputBuffer extends SubtitleOutputBuffer {
        public DecoderOutputBuffer.Owner<OutputBuffer> releaseCallback;

        public OutputBuffer(DecoderOutputBuffer.Owner<OutputBuffer> releaseCallback) {
            super();
            this.releaseCallback = releaseCallback;
        }

        @Override
        public final void release() {
            this.releaseCallback.releaseOutputBuffer(this);
        }
    }

    public static final class SampleBuffer extends SubtitleInputBuffer implements Comparable<SampleBuffer> {
        public long sequence;

        public SampleBuffer() {
        }

        public static long setSequence(SampleBuffer buffer, long sequence) {
            buffer.sequence = sequence;
            return sequence;
        }

        // flagged buffers sort last, then by time, then by queue order
        @Override
        public int compareTo(SampleBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Example: times 100 and 200 give a negative difference, so the buffer at 100 sorts
            // first. At equal times, arrival number 3 sorts before 5.
            long diff = timeUs - other.timeUs;
            if (diff == 0) {
                diff = sequence - other.sequence;
                if (diff == 0) {
                    return 0;
                }
            }
            return (diff > 0) ? 1 : -1;
        }

        public SampleBuffer(int i) {
        }
    }
}
