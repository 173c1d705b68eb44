package com.ralrevel.toc.input

import android.app.Activity
import android.text.InputFilter
import android.widget.EditText

/** Makes a field an engine-number field: capital letters and digits only. */
class EngineNoHelper(activity: Activity, editText: EditText) {
    init {
        editText.filters = arrayOf(InputFilter.AllCaps(), InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() }
            if (kept.length == end - start) null else kept
        })
    }
}
