/*
 * Shows the sub apps of the first category from GridPresenter's data as a three-column grid. Each
 * constructor calls onFailure(), which inflates the layout, then sets up a GridLayoutManager with
 * an adapter over the subApps list, then runs the empty onCancel. bind() stores the youth mode and
 * click handler and calls presenter.cancel(), which starts the load. Responses arrive through
 * onFailure(SPBaseNetResponse), possibly twice: cache, then network. Item clicks map back to the
 * sub app at the same position and go to the bound ClickHandler.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.adapter.GridAdapter;
import com.velvilor.wallet.home.base.SPPresentBaseView;
import com.velvilor.wallet.home.bean.SPCategoryBean;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPHomeInfoResp;
import com.velvilor.wallet.home.homepage.presenter.GridPresenter;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallbacks;
import app.net.ClickGuard;
import app.net.ClickHandler;
import app.net.ItemListener;
import app.net.NetError;
import app.net.ResultCallback2;

public class SPHomeGridView extends SPPresentBaseView<GridPresenter> implements ResultCallback2, ItemListener, ApiCallbacks.SimpleCallback {
    public static final String TAG = "HomeGridView";
    private View stripView;
    private TextView titleView;
    private RecyclerView gridView;
    /**
     * First category of the latest non-empty response; onItemClick reads its subAppList, so it
     * must stay in step with subApps.
     */
    private SPCategoryBean category;
    /**
     * Shared with the adapter: after onComplete it is only cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current items.
     */
    private List<SPSubApp> subApps;
    private GridAdapter adapter;
    private int youthModel;
    private ClickHandler clickListener;

    public SPHomeGridView(Context context) {
        super(context);
        onFailure();
    }

    public SPHomeGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onFailure();
    }

    public SPHomeGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onFailure();
    }

    @Override
    public void onSuccess(@NonNull NetError error) {

    }

    @Override
    public void onFailure(SPBaseNetResponse response) {
        // The cast assumes the grid presenter only delivers SPHomeInfoResp. An empty categoryList
        // leaves the current grid as it is.
        SPHomeInfoResp homeInfor = (SPHomeInfoResp) response;
        if (homeInfor.resultObject.categoryList.size() > 0) {
            category = homeInfor.resultObject.categoryList.get(0);
            stripView.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
            subApps.clear();
            subApps.addAll(category.subAppList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess2() {
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_view_home_grid, this);
        titleView = findViewById(R.id.wifipay_tv_title);
        stripView = findViewById(R.id.wifipay_gray_strip);
        gridView = findViewById(R.id.wifipay_rv_grid);
    }

    @Override
    public void onFailure() {
        // Order matters: the layout must be inflated before onComplete looks up gridView, and the
        // adapter must exist before any response arrives.
        onSuccess2();
        onComplete();
        onCancel();
    }

    @Override
    public void onComplete() {
        subApps = new ArrayList<>();
        adapter = new GridAdapter(getContext(), subApps);
        gridView.setHasFixedSize(true);
        // Three columns, e.g. six sub apps fill two rows.
        final GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
        gridView.setLayoutManager(lm);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(adapter);
        adapter.setItemListener(this);
    }

    @Override
    public GridPresenter createPresenter() {
        // The presenter, and the model it builds, keep the youthModel value current when this
        // runs; later bind calls change only this view's field.
        return new GridPresenter(youthModel);
    }

    public void bind(int youthMode, ClickHandler clickListener) {
        this.youthModel = youthMode;
        this.clickListener = clickListener;
        // Starts the grid load through GridPresenter.cancel().
        presenter.cancel();
    }

    public GridAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(View view) {
        // Rapid repeat taps are dropped.
        if (ClickGuard.isFastClick()) return;
        int position = gridView.getChildAdapterPosition(view);
        // A view no longer bound to an adapter position reports a negative value, such as
        // RecyclerView.NO_POSITION (-1), and is ignored.
        if (position < 0) {
            return;
        }
        // The position indexes category.subAppList, which has the same order as subApps because
        // subApps was copied from it. clickListener is null until bind runs.
        clickListener.handleClick(view, category.subAppList.get(position), SPHomeGridView.TAG, position);
    }

    @Override
    public void onItemLongClick(View view) {

    }
}
