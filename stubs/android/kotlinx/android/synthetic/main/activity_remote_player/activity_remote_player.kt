// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_remote_player (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id on the Activity.
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_remote_player

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.landetia.rcc.camera.view.MJpegView
import com.landetia.rcc.R

val Activity.bar_title get() = findViewById<TextView>(R.id.bar_title)
val Activity.toolbar get() = findViewById<View>(R.id.toolbar)
val Activity.video_preview get() = findViewById<MJpegView>(R.id.video_preview)
val Activity.play_pause get() = findViewById<View>(R.id.play_pause)
val Activity.video_layout get() = findViewById<View>(R.id.video_layout)
val Activity.bottom_bar get() = findViewById<View>(R.id.bottom_bar)
val Activity.total_time get() = findViewById<TextView>(R.id.total_time)
val Activity.play_progress get() = findViewById<ProgressBar>(R.id.play_progress)
val Activity.load_indicator get() = findViewById<View>(R.id.load_indicator)
val Activity.play_time get() = findViewById<TextView>(R.id.play_time)
