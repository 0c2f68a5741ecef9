/*
 * Lazy iterator driven by a state number: 0 means not computed, 1 means a value is ready, 2 means
 * done and 3 means computing. A subclass's computeNext must call setNext(value) or markDone().
 * hasNext and next call computeNext on demand, and next resets the state to 0 after handing out
 * the value.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class StateIterator<T> implements Iterator<T>, KMappedMarker
{

    public int state;
    @org.jetbrains.annotations.Nullable
    public T value;

    public StateIterator() {
    }

    public final void setNext(T value) {
        this.value = value;
        this.state = 1;
    }

    /**
     * Setting 3 first means a computeNext that neither sets a value nor marks done leaves the
     * state at 3. This method then returns false, and a later hasNext throws.
     */
    public final boolean tryComputeNext() {
        this.state = 3;
        this.computeNext();
        return this.state == 1;
    }

    public abstract void computeNext();


    @Override
    public boolean hasNext() {
        switch(this.state) {
            case 0:
                return this.tryComputeNext();
            case 1:
                return true;
            case 2:
                return false;
            case 3:
            default:
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
        }
    }

    @Override
    public T next() {
        // Example: after hasNext returned true the state is 1, so the cached value is returned
        // without computing again. From state 0 the value is computed here. From state 2 this
        // throws NoSuchElementException.
        if (this.state == 1) {
            this.state = 0;
            return this.value;
        } else if (this.state != 2 && this.tryComputeNext()) {
            this.state = 0;
            return this.value;
        } else {
            throw new NoSuchElementException();
        }
    }

    public final void markDone() {
        this.state = 2;

    }
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public StateIterator(int i) {
    }
}
