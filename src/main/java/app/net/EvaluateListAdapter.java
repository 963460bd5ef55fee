/*
 * Feeds a RecyclerView a fixed count of rows, each inflated from the item_evaluate_list layout
 * into a plain holder. Binding sets nothing, so every row shows the layout exactly as inflated.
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

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.EvaluateViewHolder> {
    private Context context;

    public EvaluateListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_list, parent, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, @SuppressLint("RecyclerView") int position) {
    }

    @Override
    public int getItemCount() {
        // The count takes no data into account: the list always has exactly four rows.
        return 4;
    }

    public class EvaluateViewHolder extends RecyclerView.ViewHolder{

        public EvaluateViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
