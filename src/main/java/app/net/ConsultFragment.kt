/*
 * Shows a consult list in a fragment. When the view is created, initView builds a
 * ConsultListAdapter from the host activity and attaches it to the consult_recycler list with a
 * vertical linear layout. The adapter is kept in a field so later code can reach the same
 * instance.
 */
package app.net

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.umbrella.im.im_core.ui.BaseFragment
import com.umbrella.im.shangc.R

/**
 * 咨询
 *
 */
class ConsultFragment : BaseFragment(), View.OnClickListener {
    private var adapter: ConsultListAdapter? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = ConsultListAdapter(activity)
        // The view is fetched through requireView, which throws if the fragment has no view. So
        // this must run only from initView or later, never before the view exists.
        requireView().findViewById<RecyclerView>(R.id.consult_recycler)
            .setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.consult_recycler).adapter = adapter
    }

    override fun getLayoutId(): Int {
        return com.dratania.yougou.im.R.layout.fragment_googs_order
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ConsultFragment {
            return ConsultFragment()
        }
    }
}
