/*
 * Gives fragments a two-step view setup: onCreateView inflates the layout resource the subclass
 * names, and once the view exists onViewCreated passes it, with any saved state, to the subclass
 * to fill in.
 */
package com.umbrella.im.im_core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment that inflates [getLayoutId] and then builds its content in [initView].
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // False keeps the inflated view out of container; the fragment framework adds it itself,
        // and attaching it here as well would add it twice.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }
}
