/*
 * Animates itself: each onDraw spreads three dots across the width, sizes each one from the clock
 * and schedules the next frame.
 */
package com.norveria.cppprograms.CustomViews.loaderanimationview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: three dots that grow and shrink in turn, in the loader colour.
 */
public class LoaderAnimation extends View {

    private static final long PERIOD_MILLIS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoaderAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoaderColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        long time = SystemClock.uptimeMillis() % PERIOD_MILLIS;
        for (int i = 0; i < 3; i++) {
            // Each dot lags the one before it by a third of the period (0, 300 and 600 ms), so the
            // peak in size passes from left to right.
            double phase = 2 * Math.PI * (time - i * PERIOD_MILLIS / 3) / PERIOD_MILLIS;
            // The factor runs from 1 to 2, so a 300 px wide view (step 100) draws radii from 25 to
            // 50.
            float radius = step / 4 * (1.5f + (float) Math.sin(phase) / 2);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
        // Asks for another frame about 16 ms later, so the drawing repeats continuously.
        postInvalidateDelayed(16);
    }
}
