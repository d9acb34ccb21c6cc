// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_main_camera (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id on the Activity.
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_main_camera

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.landetia.rcc.R

val Activity.tab_layout get() = findViewById<CommonTabLayout>(R.id.tab_layout)
val Activity.left_btn get() = findViewById<View>(R.id.left_btn)
val Activity.bar_title get() = findViewById<TextView>(R.id.bar_title)
val Activity.toolbar get() = findViewById<View>(R.id.toolbar)
