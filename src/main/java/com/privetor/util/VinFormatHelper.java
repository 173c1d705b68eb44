package com.privetor.util;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/** Makes a field a VIN field: capital letters and digits, 17 characters plus the 3 group spaces. */
public class VinFormatHelper {

    public VinFormatHelper(Activity activity, EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }
}
