/*
 * Shows a SearchFragment, built with 1 and null, inside this fragment's own container when init
 * runs.
 */
package com.github.teltezo.app.ui.fragment

import com.github.teltezo.app.R
import com.github.teltezo.app.base.BaseLazyFragment
import com.github.teltezo.app.databinding.LayoutFragmentBinding

class MagnetLinkFragment : BaseLazyFragment() {

    private lateinit var binding: LayoutFragmentBinding

    override fun getLayoutResID(): Int {
        return R.layout.layout_fragment
    }

    override fun init() {
        // Binds to the already inflated view, so init must run after the view exists.
        binding = LayoutFragmentBinding.bind(requireView())
        val searchFragment = SearchFragment.newInstance(1, null)
        // Allows the commit even after state is saved, at the cost of losing it if that state is
        // restored.
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, searchFragment)
            .commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MagnetLinkFragment {
            return MagnetLinkFragment()
        }
    }
}
