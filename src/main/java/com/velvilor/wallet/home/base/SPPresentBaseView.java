package com.velvilor.wallet.home.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.net.BasePresenter;

/**
 * A home section that owns a presenter: created with the view and attached to it; release lets
 * the presenter go.
 */
public abstract class SPPresentBaseView<P extends BasePresenter> extends LinearLayout {
    protected P presenter;

    public SPPresentBaseView(Context context) {
        this(context, null);
    }

    public SPPresentBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public SPPresentBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    public abstract P createPresenter();

    public void release() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
