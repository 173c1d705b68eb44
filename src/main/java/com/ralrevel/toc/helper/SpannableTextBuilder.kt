package com.ralrevel.toc.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/** Builds a text piece by piece, each piece optionally with a span (a colour, a link). */
class SpannableTextBuilder {

    private val text = SpannableStringBuilder()

    fun append(text: CharSequence?): SpannableTextBuilder {
        this.text.append(text ?: "")
        return this
    }

    fun append(text: CharSequence, span: Any): SpannableTextBuilder {
        this.text.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun appendStyled(text: CharSequence?, span: Any): SpannableTextBuilder = append(text ?: "", span)

    /** Shows the text in tv, with its links tappable (a text without links leaves taps to tv's parent). */
    fun into(tv: TextView) {
        tv.text = text
        if (text.getSpans(0, text.length, ClickableSpan::class.java).isNotEmpty())
            tv.movementMethod = LinkMovementMethod.getInstance()
    }
}
