/*
 * Gives fragments a fixed setup order: onCreateView inflates the layout a subclass names through
 * getLayoutId, then onViewCreated runs initViews before initListeners, so listener setup can rely
 * on views already initialized. Views looked up by id are kept in a lazily created map, which
 * onDestroyView empties so a recreated view never gets views from the old hierarchy.
 */
package com.landetia.rcc.camera.base

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.HashMap

abstract class CRBaseFragment : Fragment() {
    /**
     * Taken from the runtime class, so it holds the concrete subclass name, not CRBaseFragment.
     */
    @JvmField protected val simpleClassName: String = javaClass.simpleName
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    open fun getSimpleClassName() = simpleClassName
    abstract fun getLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    abstract fun initViews()
    open fun initListeners() {}

    private var viewCache: HashMap<Int, View?>? = null


    open fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var viewCached = viewCache?.get(id)
        if (viewCached == null) {
            viewCached = view?.findViewById(id) ?: return null
            viewCache?.put(id, viewCached)
        }
        return viewCached
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
