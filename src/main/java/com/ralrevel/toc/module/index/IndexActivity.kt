/*
 * Shows a swipeable intro of three blurred full-screen images followed by a welcome page, with a
 * row of dots that tracks the current page. The fragment list is built once in onCreate and shared
 * by the pager adapter, the page listener and the dot row, so pages and dots match by index and
 * count. The last page hides the dots. Its button finishes the activity with RESULT_OK, first
 * signing out a logged-in user and opening the flash login screen.
 */
package com.ralrevel.toc.module.index

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.privetor.activity.BaseActivity
import com.privetor.fragment.BaseFragment
import com.eltalio.util.ImageLoader
import com.ralrevel.toc.extension.hide
import com.ralrevel.toc.extension.show
import com.ralrevel.toc.helper.AgreementText
import com.ralrevel.toc.helper.LoginHelper
import com.ralrevel.toc.helper.SessionCleaner
import com.ralrevel.toc.module.login.FlashLoginActivity
import com.eltalio.activity.R
import kotlinx.android.synthetic.main.activity_index.*
import kotlinx.android.synthetic.main.fragment_welcome.*
import org.jetbrains.anko.wrapContent

class IndexActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        val fragments = arrayOf(
            IndexFragment.newInstance(R.drawable.index1),
            IndexFragment.newInstance(R.drawable.index2),
            IndexFragment.newInstance(R.drawable.index3),
            WelcomeFragment()
        ).toMutableList()
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size
        }

        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The last index is the welcome page. With four fragments, position 3 hides the
                // dots, while position 1 shows them with the second dot focused and the others
                // unfocused.
                if (position == fragments.size - 1) {
                    ll_indicator.hide()
                } else {
                    ll_indicator.show()
                    // Dots are matched to pages by child index. The dot added for the welcome page
                    // only ever appears unfocused, because the row is hidden whenever that page is
                    // selected.
                    for (i in 0 until ll_indicator.childCount) {
                        val iv = ll_indicator.getChildAt(i)
                        iv?.setBackgroundResource(
                            if (position == i) {
                                R.drawable.index_focused
                            } else {
                                R.drawable.index_unfocused
                            }
                        )
                    }
                }
            }
        })
        // Adds one dot per fragment, with the first one focused to match the pager's starting
        // page. The listener above restyles the dots only when a page is selected.
        fragments.forEachIndexed { i, _ ->
            ll_indicator.addView(ImageView(this).apply {
                setBackgroundResource(
                    if (i == 0) {
                        R.drawable.index_focused
                    } else {
                        R.drawable.index_unfocused
                    }
                )
            }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                // These margins are raw pixels, not dp.
                rightMargin = 8
                leftMargin = 8
            })
        }
    }

    // The back key is consumed on the guide pages
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true for KEYCODE_BACK swallows the press on every page, so back cannot close
        // the intro. All other keys fall through to the base handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

    class IndexFragment : BaseFragment() {
        companion object {
            /**
             * Puts the drawable id under image_res in the arguments, where createView reads it
             * back.
             */
            fun newInstance(@DrawableRes res: Int): IndexFragment {
                return IndexFragment().apply {
                    arguments = Bundle().apply {
                        putInt("image_res", res)
                    }
                }
            }
        }

        override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return ImageView(context).apply {
                arguments?.let {
                    // -1 marks a missing argument, in which case the returned ImageView stays
                    // empty.
                    val resId = it.getInt("image_res", -1)
                    if (resId != -1) {
                        val opts = BitmapFactory.Options()
                        // RGB_565 decodes with two bytes per pixel instead of the default four,
                        // halving the memory for each full-screen image before ImageLoader.blur is
                        // applied with 0.6f.
                        opts.inPreferredConfig = Bitmap.Config.RGB_565
                        setImageBitmap(
                            ImageLoader.blur(
                                BitmapFactory.decodeResource(this@IndexFragment.resources, resId, opts),
                                0.6f
                            )
                        )
                    }
                }
            }
        }
    }

    class WelcomeFragment : BaseFragment() {
        override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return inflater!!.inflate(R.layout.fragment_welcome, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            tv_go_main.setOnClickListener {
                // A signed-in user is signed out before leaving: session data is cleared, the
                // flash login screen is started, then the login store is cleared. The activity
                // finishes with RESULT_OK whether or not a user was signed in.
                if (LoginHelper.isLoggedIn()) {
                    SessionCleaner.clear()
                    activity?.let { FlashLoginActivity.start(it) }
                    LoginHelper.store.clear()
                }
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
            }

            AgreementText.bindAgreement(activity, tv_wel_text)
        }
    }
}
