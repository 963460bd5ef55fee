/*
 * Binds a list of SPSubApp to RecyclerView cells. Each cell is inflated from the grid item layout,
 * shows the sub-app's name and its icon loaded through ImageLoader with a default drawable, and
 * reports taps to an optional ItemListener. The list is held by reference, so the count and the
 * bindings follow whatever it holds when RecyclerView asks; after changing it the caller has to
 * notify the adapter.
 */
package com.velvilor.wallet.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.imageloader.ImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.home.bean.SPSubApp;

import java.util.List;

import app.net.ItemListener;

/**
 * Cells of the home grid: icon and name of each sub-app; taps go to the item listener.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
    private final Context context;
    private final List<SPSubApp> subApps;
    /**
     * May be set or replaced at any time: click handlers read it only when tapped, so a listener
     * set after binding still gets taps, and null drops them.
     */
    private ItemListener itemListener;

    public GridAdapter(Context context, List<SPSubApp> subApps) {
        this.context = context;
        this.subApps = subApps;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.wifipay_item_home_grid, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SPSubApp app = subApps.get(position);
        holder.name.setText(app.subAppName);
        ImageLoader.getInstance().load(app.iconUrl, holder.icon, R.drawable.wifipay_home_grid_default, 0);
        // A new listener is set on every bind and replaces the one from the cell's previous
        // position; the tapped view, not its position, is passed on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subApps.size();
    }

    /**
     * Looks the two child views up once per inflated cell, so rebinding only sets their content.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.wifipay_grid_item_icon);
            name = itemView.findViewById(R.id.wifipay_grid_item_name);
        }
    }
}
