package com.privetor.adapter.baseAdapter;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/** An IndexedAdapter whose rows are indexed by a letter each (the side bar of the city and province lists). */
public abstract class LetterIndexedAdapter<T> extends IndexedAdapter<T> {

    public LetterIndexedAdapter(Context context) {
        super(context);
    }

    /** The index letter of item. */
    protected abstract String letter(T item);

    /** The first row of letter; -1 when no row has it. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getCount(); i++) {
            if (letter(getItem(i)).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** The letters of the rows, in their order. */
    public String[] getLetters() {
        Set<String> letters = new LinkedHashSet<>();
        for (int i = 0; i < getCount(); i++) {
            letters.add(letter(getItem(i)));
        }
        return letters.toArray(new String[0]);
    }
}
