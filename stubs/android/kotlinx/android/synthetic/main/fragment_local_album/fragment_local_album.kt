// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_local_album (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id in the Fragment's view (null
// while it has none; Class.cast keeps the result's nullability unchecked, as the plugin's accessors were).
@file:Suppress("unused")
package kotlinx.android.synthetic.main.fragment_local_album

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RadioGroup
import com.landetia.rcc.R

val Fragment.view_pager get() = ViewPager::class.java.cast(view?.findViewById<View>(R.id.view_pager))
val Fragment.file_photo get() = View::class.java.cast(view?.findViewById<View>(R.id.file_photo))
val Fragment.file_video get() = View::class.java.cast(view?.findViewById<View>(R.id.file_video))
val Fragment.file_lock get() = View::class.java.cast(view?.findViewById<View>(R.id.file_lock))
val Fragment.top_title get() = RadioGroup::class.java.cast(view?.findViewById<View>(R.id.top_title))
