/*
 * Builds a prompt that cannot be cancelled, lists each title from the "content" map as a tappable
 * link, and reports the user's choice through one listener. Confirming passes the checkbox state
 * with close false, and cancelling passes false with close true. If no listener is set, the dialog
 * still closes but the choice goes nowhere.
 */
package com.ralrevel.toc.module.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.eltalio.activity.R
import com.privetor.util.CarFilterUtils

/**
 * Asks to accept the agreements of argument "content" (link text to address) before a VIN query.
 * Agreeing answers (remember, false), remember being the "don't ask again" box; refusing
 * answers (false, true): close the screen.
 */
class VinAgreeDialogFragment : DialogFragment() {

    /**
     * A single-method interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnResultListener {
        fun onResult(agreedRemember: Boolean, close: Boolean)
    }

    /**
     * Null means an answer is dropped silently.
     */
    private var listener: OnResultListener? = null

    fun setOnResultListener(listener: OnResultListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches do not close the dialog, so it ends only through one of
        // the two buttons.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_vin_agree, container, false)
        val text = SpannableStringBuilder("查询维保记录前，请您阅读并同意")
        // Titles are appended one after another with no separator, in HashMap iteration order. A
        // missing argument, or one that is not a map, leaves only the lead-in sentence.
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable("content") as? HashMap<String, String>)?.forEach { (title, url) ->
            val start = text.length
            text.append(title)
            // Each span covers exactly the title just appended, from start up to the new end of
            // the text.
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = CarFilterUtils.openWebPage(url, requireActivity(), title, false)
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.requireViewById<TextView>(R.id.tv_content).apply {
            setText(text)
            // Without LinkMovementMethod the links would be drawn, but taps would never reach
            // onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }
        val remember = view.requireViewById<CheckBox>(R.id.checkbox)
        view.requireViewById<View>(R.id.tv_confirm).setOnClickListener { answer(remember.isChecked, false) }
        view.requireViewById<View>(R.id.tv_cancel).setOnClickListener { answer(false, true) }
        return view
    }

    private fun answer(agreedRemember: Boolean, close: Boolean) {
        // The dialog is dismissed first, and only then is the listener told.
        dismiss()
        listener?.onResult(agreedRemember, close)
    }
}
