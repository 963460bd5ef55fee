/*
 * RecyclerView adapter with one view type that always reports four rows, each inflated from
 * item_goods_list into a plain holder.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratania.yougou.im.R;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    private Context context;

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // adds the view itself.
        View view = inflater.inflate(R.layout.item_goods_list, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The inherited default gives 0 for every position, so one holder type serves all rows.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, @SuppressLint("RecyclerView") int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant four, not tied to any data.
        return 4;
    }

    /**
     * Declared as an inner class rather than a static one, so each holder keeps a reference to its
     * adapter.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
