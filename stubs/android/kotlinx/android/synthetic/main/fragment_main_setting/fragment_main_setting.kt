// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_main_setting (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id in the Fragment's view (null
// while it has none; Class.cast keeps the result's nullability unchecked, as the plugin's accessors were).
@file:Suppress("unused")
package kotlinx.android.synthetic.main.fragment_main_setting

import android.support.v4.app.Fragment
import android.view.View
import android.support.v7.widget.RecyclerView
import com.landetia.rcc.R

val Fragment.cr_setting_list get() = RecyclerView::class.java.cast(view?.findViewById<View>(R.id.cr_setting_list))
