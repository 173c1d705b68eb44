// Stand-in for the app's local video preview: the platform's VideoView plays "videoPath"; "删除"
// answers RESULT_OK so that the caller drops the video.
package com.ralrevel.toc.module.video

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

/**
 * Plays the file named by the "videoPath" extra full screen on black, with a delete label in the
 * top-right corner. Tapping the label closes the screen with RESULT_OK. Leaving any other way
 * keeps the default cancelled result.
 */
class SimpleVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val video = VideoView(this)
        // A missing extra leaves the video view without a source.
        intent.getStringExtra("videoPath")?.let { video.setVideoPath(it) }
        root.addView(video, FrameLayout.LayoutParams(matchParent, matchParent, Gravity.CENTER))
        root.addView(TextView(this).apply {
            text = "删除"
            setTextColor(Color.WHITE)
            // The padding is in pixels and widens the tap area around the short label.
            setPadding(32, 32, 32, 32)
            setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }, FrameLayout.LayoutParams(wrapContent, wrapContent, Gravity.TOP or Gravity.END))
        setContentView(root)
        video.start()
    }
}
