package com.privetor.adapter.interfaces;

/** Fills a row with its item. */
public interface DataBinder<T> {
    void bind(Holder holder, T item, int position);
}
