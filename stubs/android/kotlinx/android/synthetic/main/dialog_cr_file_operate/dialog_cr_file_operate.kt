// Stand-in for the Kotlin Android Extensions synthetic accessors of layout dialog_cr_file_operate (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code uses, looked up by its id in the Fragment's view (null
// while it has none; Class.cast keeps the result's nullability unchecked, as the plugin's accessors were).
@file:Suppress("unused")
package kotlinx.android.synthetic.main.dialog_cr_file_operate

import android.support.v4.app.Fragment
import android.view.View
import com.landetia.rcc.R

val Fragment.lock get() = View::class.java.cast(view?.findViewById<View>(R.id.lock))
val Fragment.unlock get() = View::class.java.cast(view?.findViewById<View>(R.id.unlock))
val Fragment.delete get() = View::class.java.cast(view?.findViewById<View>(R.id.delete))
val Fragment.download get() = View::class.java.cast(view?.findViewById<View>(R.id.download))
val Fragment.open get() = View::class.java.cast(view?.findViewById<View>(R.id.open))
val Fragment.cancel_btn get() = View::class.java.cast(view?.findViewById<View>(R.id.cancel_btn))
