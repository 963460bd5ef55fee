/*
 * Draws its own text in onDraw while running and calls invalidate every frame to keep animating.
 * initScroll must run before start, since it captures the paint, text, widths and baseline used
 * for drawing. When reverse is false the text is drawn fixed at x=0; when true it moves left 3px
 * per frame. A click toggles between running and stopped.
 */
package com.velvilor.wallet.home.advert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class SPMarqueeTextView extends TextView implements View.OnClickListener {

    public static final String CLASS_TAG = SPMarqueeTextView.class.getSimpleName();
    private float textWidth = 0.0f;
    private float viewWidth = 0.0f;
    private float scrollX = 0.0f;
    private float textBaseline = 0.0f;
    private float startX = 0.0f;
    private float resetX = 0.0f;
    public boolean running = false;
    private Paint paint = null;
    private String text = "";
    private boolean reverse;


    public SPMarqueeTextView(Context context) {
        this(context, null);
    }


    public SPMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SPMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }


    public void initScroll(WindowManager manager) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText().toString();
        textWidth = paint.measureText(text);
        viewWidth = getWidth();
        // Before layout the width is 0, so the display width is used when a WindowManager is
        // given.
        if (viewWidth == 0) {
            if (manager != null) {
                viewWidth = manager.getDefaultDisplay().getWidth();
            }
        }
        // Example: a text width of 200 and a view width of 1000 give scrollX 200, startX 1200 and
        // resetX 1400. x starts at 1000 and drops by 3 each frame until scrollX passes 1400 (x
        // below -200, fully off the left), then scrollX returns to 200.
        scrollX = textWidth;
        startX = scrollX + viewWidth;
        resetX = scrollX * 2 + viewWidth;
        // The baseline is approximated as the text size plus the top padding.
        textBaseline = getTextSize() + getPaddingTop();
    }

    public void start(boolean reverse) {
        this.reverse = reverse;
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    public void onClick(View view) {
        if (running) {
            stop();
        } else {
            start(reverse);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so while stopped no text is drawn at all.
        if (!running) {
            return;
        }

        if (!reverse) {
            canvas.drawText(text, 0, textBaseline, paint);
        } else {
            float x = startX - scrollX;
            canvas.drawText(text, x, textBaseline, paint);
            scrollX += 3;
            if (scrollX > resetX) {
                scrollX = textWidth;
            }
        }
        invalidate();
    }
}
