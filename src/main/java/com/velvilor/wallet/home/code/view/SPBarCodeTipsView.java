/*
 * Inflates a barcode tips panel with one button that hides the whole panel when pressed. Every
 * constructor runs the same setup chain through its ResultCallback2 methods: inflate and find the
 * button, then run the empty onComplete, then attach the click listener.
 */
package com.velvilor.wallet.home.code.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvilor.wallet.R;

import app.net.ResultCallback2;

public class SPBarCodeTipsView extends LinearLayout implements ResultCallback2, View.OnClickListener {

    private Button button;

    public SPBarCodeTipsView(Context context) {
        super(context);
        // onFailure performs the full setup, so the view is usable right after any constructor
        // returns.
        onFailure();
    }

    public SPBarCodeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onFailure();
    }

    public SPBarCodeTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onFailure();
    }

    @Override
    public void onCancel() {
        // The button is looked up in onSuccess2, so this must run after it; called first, it would
        // throw NullPointerException.
        button.setOnClickListener(this);
    }

    @Override
    public void onSuccess2() {
        // Passing this as root attaches the layout's children directly to this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_view_barcode_tips, this);
        button = findViewById(R.id.wifipay_barcode_tips_btn);
    }

    @Override
    public void onFailure() {
        onSuccess2();
        onComplete();
        onCancel();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View v) {
        if (v == button) {
            // GONE also frees the panel's layout space, and nothing in this class makes it visible
            // again.
            setVisibility(GONE);
        }
    }
}
