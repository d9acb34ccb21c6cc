/*
 * A generic RecyclerView adapter over a fixed list. Subclasses supply a layout per view type and
 * fill each row in convert, while the base class inflates rows into VH holders and binds them by
 * position. onCreateViewHolder hands off to createItemHolder. onBindViewHolder casts the holder to
 * VH and hands off to bindItemHolder, which calls convert and then attaches a click listener. The
 * listener reads onItemClickListener when the click happens, and VH caches child views by id.
 */
package com.landetia.rcc.camera.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class QuickAdapter<T: Any>(mDataArray: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This holds a reference to the list, not a copy. The item count and positions follow whatever
     * this list holds, so if the list changes, the adapter must be told.
     */
    private val items: List<T> = mDataArray

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: VH, item: T, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because createItemHolder returns VH. An override that returned
        // another holder type would throw ClassCastException here.
        bindItemHolder(holder as VH, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open fun createItemHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return VH(view)
    }

    open fun bindItemHolder(holder: VH, position: Int) {
        convert(holder, items[position], position)
        // The position is captured when the row is bound, so a click reports the position the row
        // had at its last bind.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var listener: QuickAdapter.ItemClickListener? = onItemClickListener
                listener?.onItemClick(holder.itemView, position)
            }
        })
    }

    open val onItemClickListener: ItemClickListener?
        get() {
            // Returning null by default means a row click does nothing until a subclass overrides
            // this property.
            return null
        }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val views = SparseArray<View>()

        fun getView(id: Int): View {
            // A found view is cached per id. A null lookup is stored as null, so that id is
            // searched again on the next call.
            var view: View? = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }

            return view!!
        }
    }

    interface ItemClickListener {

        fun onItemClick(v: View, position: Int)
    }
}
