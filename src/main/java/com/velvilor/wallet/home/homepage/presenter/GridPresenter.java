/*
 * Connects SPHomeGridView to GridModel. The model is built once in the constructor with the
 * youthModel given then. cancel() starts the model's load with a handler that forwards each
 * callback to the attached view under the same method name, and drops it when no view is attached.
 */
package com.velvilor.wallet.home.homepage.presenter;

import androidx.annotation.NonNull;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.homepage.model.GridModel;
import com.velvilor.wallet.home.homepage.ui.SPHomeGridView;

import app.net.ApiCallbacks;
import app.net.BasePresenter;
import app.net.NetError;

public class GridPresenter extends BasePresenter<SPHomeGridView> implements ApiCallbacks.Cancelable {
    public ApiCallbacks.RequestCallback model;
    private int youthModel;

    public GridPresenter(int youthModel) {
        model = new GridModel(youthModel);
        this.youthModel = youthModel;
    }

    @Override
    public void cancel() {
        model.start(new ApiCallbacks.RequestCallback.ResponseHandler() {
            @Override
            public void onSuccess(@NonNull NetError error) {
                // Cached and network callbacks both pass through this check, so a late reply after
                // the view is gone is ignored.
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onSuccess(error);
                }
            }

            @Override
            public void onFailure(SPBaseNetResponse response) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onFailure(response);
                }
            }
        });
    }
}
