package com.eltalio.adapter.interfaces;

/** Fills one list row from its item. */
public interface ItemBinder<T> {
    void bind(Holder holder, T item);
}
