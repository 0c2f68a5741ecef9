package app.decoder;

import annotation.Nullable;

import buffer.Releaser;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import subtitle.Decoder;
import subtitle.DecoderException;
import subtitle.DecoderInputBuffer;
import subtitle.DecoderOutputBuffer;
import subtitle.Subtitle;

import util.Assertions;
import util.Checks;

/**
 * Pools ten input and two output buffers. Queued inputs are decoded in timestamp order, and only
 * once the playback position has reached them.
 */
public abstract class BufferedDecoder implements Decoder {
    public static final int INPUT_POOL_SIZE = 10;
    public static final int OUTPUT_POOL_SIZE = 2;
    public final ArrayDeque<SampleBuffer> freeInputBuffers;
    public final ArrayDeque<DecoderOutputBuffer> freeOutputBuffers;
    @Nullable
    public SampleBuffer currentInput;
    public final PriorityQueue<SampleBuffer> queuedInputs;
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
        startTimeUs = -9223372036854775807L;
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
    public final DecoderOutputBuffer pollOutputBuffer() {
        return freeOutputBuffers.pollFirst();
    }

    public final long getPositionUs() {
        return positionUs;
    }

    @Override
    public void flush() {
        sequenceCounter = 0;
        positionUs = 0;

        while (!queuedInputs.isEmpty()) {
            SampleBuffer buffer = queuedInputs.poll();
            Assertions.castNonNull(buffer);
            recycleInput(buffer);
        }

        if (currentInput != null) {
            recycleInput(currentInput);
            currentInput = null;
        }
    }

    @Nullable
    @Override
    public DecoderInputBuffer dequeueInputBuffer() throws DecoderException {
        // The caller may hold only one input at a time and must queue it before asking for
        // another.
        Checks.checkState(currentInput == null);

        // Returns null while all ten inputs are queued or held.
        if (freeInputBuffers.isEmpty()) {
            return null;
        }

        currentInput = freeInputBuffers.pollFirst();
        return currentInput;
    }

    @Nullable
    @Override
    public DecoderOutputBuffer dequeueOutputBuffer() throws DecoderException {
        // With no free output nothing can be emitted, so the queued inputs stay where they are.
        if (freeOutputBuffers.isEmpty()) {
            return null;
        }

        while (!queuedInputs.isEmpty()) {
            SampleBuffer nextInput = queuedInputs.peek();
            Assertions.castNonNull(nextInput);

            // The head of the queue is the earliest input, so if the head is later than
            // positionUs, none is due yet.
            if (nextInput.timeUs > positionUs) {
                return null;
            }

            nextInput = queuedInputs.poll();

            // Inputs with flag 4 sort after every unflagged input. They produce an empty output
            // carrying the same flag.
            if (nextInput.hasFlag(4)) {
                DecoderOutputBuffer outputBuffer = freeOutputBuffers.pollFirst();
                outputBuffer.addFlag(4);
                nextInput.clear();
                freeInputBuffers.add(nextInput);
                return outputBuffer;
            }

            decodeInput(nextInput);

            // An input that leaves no subtitle ready is recycled, and the next queued input is
            // tried.
            if (!isSubtitleReady()) {
                nextInput.clear();
                freeInputBuffers.add(nextInput);
                continue;
            }

            Subtitle subtitle = createSubtitle();
            DecoderOutputBuffer outputBuffer = freeOutputBuffers.pollFirst();

            long offset = nextInput.timeUs;
            outputBuffer.setContent(offset, subtitle, Long.MAX_VALUE);
            nextInput.clear();
            freeInputBuffers.add(nextInput);

            return outputBuffer;
        }

        return null;
    }

    public abstract void decodeInput(DecoderInputBuffer inputBuffer);

    public abstract boolean isSubtitleReady();

    @Override
    public void queueInputBuffer(final DecoderInputBuffer inputBuffer) throws DecoderException {
        // Only the buffer last returned by dequeueInputBuffer may be queued.
        Checks.checkArgument(inputBuffer == currentInput);
        SampleBuffer buffer = (SampleBuffer) inputBuffer;

        // Inputs earlier than the start time are dropped without decoding. The rising sequence
        // keeps inputs with equal timestamps in queue order.
        if (startTimeUs == -9223372036854775807L || buffer.timeUs >= startTimeUs) {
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

    public void recycleOutput(DecoderOutputBuffer buffer) {
        buffer.clear();
        freeOutputBuffers.add(buffer);
    }

    @Override
    public void release() {
    }

    public static final class OutputBuffer extends DecoderOutputBuffer {
        public Releaser.ReleaseCallback<OutputBuffer> releaseCallback;

        public OutputBuffer(Releaser.ReleaseCallback<OutputBuffer> releaseCallback) {
            super(0);
            this.releaseCallback = releaseCallback;
        }

        @Override
        public final void release() {
            // Hands the buffer back to the decoder, which clears it and returns it to the free
            // output pool.
            this.releaseCallback.release(this);
        }
    }

    public static final class SampleBuffer extends DecoderInputBuffer implements Comparable<SampleBuffer> {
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
            if (hasFlag(4) != other.hasFlag(4)) {
                return hasFlag(4) ? 1 : -1;
            }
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
