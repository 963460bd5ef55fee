package app.net

import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Diff positions are list-relative. Each one is shifted by x0() to become an adapter position.
 */
class AdapterListUpdateCallback(private val mAdapter: BaseQuickAdapter<*, *>) : ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        mAdapter.notifyItemRangeChanged(position + mAdapter.x0(), count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        mAdapter.notifyItemRangeInserted(position + mAdapter.x0(), count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        mAdapter.notifyItemMoved(fromPosition + mAdapter.x0(), toPosition + mAdapter.x0())
    }

    override fun onRemoved(position: Int, count: Int) {
        val loadMoreModule = mAdapter.F0()
        // When F0() reports s() and no items remain, one extra row is removed beyond the diffed
        // count.
        if (loadMoreModule?.s() == true && mAdapter.itemCount == 0) {
            mAdapter.notifyItemRangeRemoved(position + mAdapter.x0(), count + 1)
        } else {
            mAdapter.notifyItemRangeRemoved(position + mAdapter.x0(), count)
        }
    }
}
