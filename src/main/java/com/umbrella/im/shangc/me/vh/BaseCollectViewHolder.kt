package com.umbrella.im.shangc.me.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.umbrella.im.shangc.bean.Collect

/**
 * A row of the favourites list; subclasses show the saved message's content.
 */
open class BaseCollectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Tags the row with its position and favourite, so a row tap can tell which one it was. */
    open fun bind(position: Int, collectBean: Collect) {
        itemView.setTag(com.dratania.yougou.im.R.id.tag_position, position)
        itemView.setTag(com.dratania.yougou.im.R.id.tag_data, collectBean)
    }
}
