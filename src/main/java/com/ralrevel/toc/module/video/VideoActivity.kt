// Stand-in for the app's full-screen video feed player: a pager over the feed's cars, each page the
// platform's VideoView playing the car's video under its description.
package com.ralrevel.toc.module.video

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralrevel.toc.module.video.provider.VideoSellCarProvider
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

/**
 * A full-screen pager over the shared provider's list, one video page per car. Only the selected
 * page plays, and its position is recorded in the provider for the list screen to read.
 */
class VideoActivity : AppCompatActivity() {

    /**
     * This is the same provider instance the list screen uses, so the pages show the cars already
     * loaded there.
     */
    private val provider by lazy { VideoSellCarProvider.getInstance(this) }
    /**
     * Maps each page the pager currently holds to its video view, by position. play walks this map
     * to start one video and pause the rest.
     */
    private val pages = HashMap<Int, VideoView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the list re-syncs with the feed whenever this page closes
        setResult(Activity.RESULT_OK)
        // This is the provider's own list, not a copy.
        val list = provider.getDataList()
        val pager = ViewPager(this)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = list.size
            // Each page is its own key, because instantiateItem returns the page view itself.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val info = list[position].videoInfo
                val page = FrameLayout(this@VideoActivity).apply { setBackgroundColor(Color.BLACK) }
                val video = VideoView(this@VideoActivity)
                // A car without video info gets a page with no video source.
                info?.link?.let { video.setVideoPath(it) }
                page.addView(video, FrameLayout.LayoutParams(matchParent, matchParent, Gravity.CENTER))
                page.addView(TextView(this@VideoActivity).apply {
                    setTextColor(Color.WHITE)
                    setPadding(24, 24, 24, 48)
                    // For example, desc 好车, model X and price 12.5 show 好车 on the first line and
                    // "X  12.5万" below it. Missing parts become empty.
                    text = "${info?.desc ?: ""}\n${info?.modelName ?: ""}  ${info?.price ?: ""}万"
                }, FrameLayout.LayoutParams(matchParent, wrapContent, Gravity.BOTTOM))
                // Registered so that play can reach the page. destroyItem removes it again.
                pages[position] = video
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Stops a page as the pager drops it, so a page that is no longer held does not
                // keep playing.
                pages.remove(position)?.stopPlayback()
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // A swipe plays the new page and pauses the others.
            override fun onPageSelected(position: Int) = play(position)
        })
        setContentView(pager)
        // Clamps the requested start position into the list. An empty list gives 0.
        val position = intent.getIntExtra("position", 0).coerceIn(0, maxOf(list.size - 1, 0))
        pager.currentItem = position
        // Posted so that play runs after the pager has laid out and created its pages, which play
        // needs in the map.
        pager.post { play(position) }
    }

    private fun play(position: Int) {
        // Records the watched car in the provider, where the list screen can read it back.
        provider.setCurrentPosition(position)
        pages.forEach { (i, video) -> if (i == position) video.start() else video.pause() }
    }
}
