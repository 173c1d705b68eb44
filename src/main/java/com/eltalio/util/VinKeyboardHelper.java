/*
 * The constructor does all the wiring once: it finds the keyboard_view inside the container, loads
 * the xml keyboard into it and attaches a listener that edits the given field on every key. After
 * that, showKeyboard, hideKeyboard and isKeyboardShown only set or read the container's
 * visibility, so the keyboard view and its listener live as long as the container.
 */
package com.eltalio.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltalio.activity.R;

/**
 * The VIN keyboard: the keys of an xml keyboard in the container's keyboard_view type into the
 * field at its cursor (the delete key removes the character before it); shown and hidden with the
 * container.
 */
public class VinKeyboardHelper {

    private final LinearLayout container;

    public VinKeyboardHelper(int xmlKeyboard, LinearLayout container, Activity activity, final EditText editText) {
        this.container = container;
        KeyboardView keyboardView = (KeyboardView) container.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(activity, xmlKeyboard));
        // Turns off the popup preview that KeyboardView otherwise shows above a pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = editText.getText();
                // getSelectionStart returns -1 when the field has no selection, and clamping to 0
                // sends such a press to the start of the text rather than passing a negative index
                // to delete or insert.
                int start = Math.max(0, editText.getSelectionStart());
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // At the start of the field (start 0) the delete key does nothing; with the
                    // cursor at 5 it removes the character spanning 4 to 5.
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else {
                    // Any other code is typed as the character with that value, so the xml key
                    // codes must be the characters themselves. Only the selection start is used,
                    // so a selected range is not replaced and the character goes in before it.
                    text.insert(start, String.valueOf((char) primaryCode));
                }
            }

            // Only onKey acts; the other callbacks are required by the interface and do nothing.
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        container.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        container.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE read as hidden.
     */
    public boolean isKeyboardShown() {
        return container.getVisibility() == View.VISIBLE;
    }
}
