/*
 * Reads the checked choice of the price and level radio groups and starts the result screen with a
 * search map built from them. Each choice's request value is the tag of its radio button, and the
 * brand fields are fixed.
 */
package com.ralrevel.toc.module.newCar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.privetor.activity.R
import com.privetor.activity.SelectResultActivity

/** New cars by condition: a price span and a body type, then the matching series (SelectResultActivity). */
class RequireSelectFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_require_select, container, false)
        val price = view.findViewById<RadioGroup>(R.id.rg_price)!!
        val level = view.findViewById<RadioGroup>(R.id.rg_level)!!
        view.findViewById<View>(R.id.tv_search)!!.setOnClickListener {
            // Brand "0" with an empty name means no brand filter. If a group has nothing checked,
            // its id is -1, findViewById finds no view, and the value becomes empty.
            val map = hashMapOf(
                    "brand" to "0",
                    "brandName" to "",
                    "price" to tagOf(view, price.checkedRadioButtonId),
                    "level" to tagOf(view, level.checkedRadioButtonId))
            startActivity(Intent(activity, SelectResultActivity::class.java).putExtra("map", map))
        }
        return view
    }

    /** The request value a choice stands for ("" for 不限). */
    private fun tagOf(view: View, id: Int): String = view.findViewById<View>(id)?.tag?.toString() ?: ""
}
