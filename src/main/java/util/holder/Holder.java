package util.holder;

import al.i_2;

/**
 * Base class that carries a value supplied at construction.
 */
public abstract class Holder<K, T> extends i_2<T> {

    /**
     * Set once at construction and returned unchanged by getValue.
     */
    final K value;

    protected Holder( final K value ) {

        this.value = value;
    }

    public K getValue() {

        return value;
    }
}
