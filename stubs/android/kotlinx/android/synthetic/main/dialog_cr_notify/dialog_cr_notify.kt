// Stand-in for the Kotlin Android Extensions synthetic accessors of layout dialog_cr_notify (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id in the Fragment's view (null
// while it has none; Class.cast keeps the result's nullability unchecked, as the plugin's accessors were).
@file:Suppress("unused")
package kotlinx.android.synthetic.main.dialog_cr_notify

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.landetia.rcc.R

val Fragment.notify_content get() = TextView::class.java.cast(view?.findViewById<View>(R.id.notify_content))
val Fragment.notify_cancel get() = View::class.java.cast(view?.findViewById<View>(R.id.notify_cancel))
val Fragment.notify_confirm get() = View::class.java.cast(view?.findViewById<View>(R.id.notify_confirm))
