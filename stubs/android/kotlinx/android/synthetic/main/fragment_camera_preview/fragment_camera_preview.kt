// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_camera_preview (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id in the Fragment's view (null
// while it has none; Class.cast keeps the result's nullability unchecked, as the plugin's accessors were).
@file:Suppress("unused")
package kotlinx.android.synthetic.main.fragment_camera_preview

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landetia.rcc.camera.view.MJpegView
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import com.landetia.rcc.R

val Fragment.connect_tips get() = TextView::class.java.cast(view?.findViewById<View>(R.id.connect_tips))
val Fragment.video_view get() = IjkVideoView::class.java.cast(view?.findViewById<View>(R.id.video_view))
val Fragment.load_indicator get() = View::class.java.cast(view?.findViewById<View>(R.id.load_indicator))
val Fragment.camera_play_btn get() = View::class.java.cast(view?.findViewById<View>(R.id.camera_play_btn))
val Fragment.take_photo get() = View::class.java.cast(view?.findViewById<View>(R.id.take_photo))
val Fragment.start_record get() = View::class.java.cast(view?.findViewById<View>(R.id.start_record))
val Fragment.remote_file get() = View::class.java.cast(view?.findViewById<View>(R.id.remote_file))
val Fragment.change_show get() = ImageView::class.java.cast(view?.findViewById<View>(R.id.change_show))
val Fragment.video_preview get() = MJpegView::class.java.cast(view?.findViewById<View>(R.id.video_preview))
val Fragment.recording_time get() = TextView::class.java.cast(view?.findViewById<View>(R.id.recording_time))
val Fragment.dot_recording get() = View::class.java.cast(view?.findViewById<View>(R.id.dot_recording))
