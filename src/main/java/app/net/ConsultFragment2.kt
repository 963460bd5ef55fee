/*
 * Fragment that inflates the consult layout and, when its view is set up, attaches a
 * ConsultListAdapter to a vertical RecyclerView; its click and destroy hooks add nothing beyond
 * the base class.
 */
package app.net

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.umbrella.im.im_core.ui.BaseFragment
import com.umbrella.im.shangc.R

class ConsultFragment2 : BaseFragment(), View.OnClickListener {
    private var adapter: ConsultListAdapter? = null

    override fun getLayoutId(): Int {
        return com.dratania.yougou.im.R.layout.fragment_consult
    }

    override fun onClick(v: View?) {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = ConsultListAdapter(activity)
        // requireView throws IllegalStateException if the fragment has no view at this point.
        requireView().findViewById<RecyclerView>(R.id.consult_recycler).run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because, inside run, the RecyclerView's own adapter
            // property shadows the fragment's field.
            adapter = this@ConsultFragment2.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(): ConsultFragment2 = ConsultFragment2()
    }
}
