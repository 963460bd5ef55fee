/*
 * Drives a RecyclerView list of consult rows, each inflated from item_consult_list. The list
 * always reports four rows and binds no data, so every row shows the layout exactly as inflated.
 * There is only one view holder type, and the holder only wraps the row view.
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

public class ConsultListAdapter extends RecyclerView.Adapter<ConsultListAdapter.ConsultViewHolder> {

    private Context context;

    public ConsultListAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public ConsultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params come from the RecyclerView
        // while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult_list, parent, false);
        return new ConsultViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Deferring to super yields the same type for every position, so all rows share one holder
        // pool.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ConsultViewHolder holder, @SuppressLint("RecyclerView") int position) {



    }

    @Override
    public int getItemCount() {
        // Fixed count, so the list shows four rows whatever data exists.
        return 4;
    }

    /**
     * Declared as an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ConsultViewHolder extends RecyclerView.ViewHolder{

        public ConsultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
