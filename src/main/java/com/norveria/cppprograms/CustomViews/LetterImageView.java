/*
 * Draws a letter icon itself rather than showing an image. setLetter picks the background colour
 * from the letter, setOval picks an oval or a rectangle, and onDraw paints that shape and then the
 * letter, centred and half the view's height tall.
 */
package com.norveria.cppprograms.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon that shows one letter on a square or round background whose colour follows the letter.
 */
public class LetterImageView extends AppCompatImageView {

    /**
     * Indexed by the letter's char code modulo six; for 'A' (65) that is 65 % 6 = 5, the last
     * entry.
     */
    private static final int[] BACKGROUND_COLORS = {0xFF1A3A6B, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFF00838F, 0xFFAD5A00};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private char letter;
    private boolean oval;

    public LetterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetter(char letter) {
        this.letter = letter;
        backgroundPaint.setColor(BACKGROUND_COLORS[letter % BACKGROUND_COLORS.length]);
        invalidate();
    }

    /** Takes a colour resource, such as R.color.white. */
    public void setTextColor(int colorRes) {
        textPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (oval) {
            canvas.drawOval(0, 0, width, height, backgroundPaint);
        } else {
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        }
        textPaint.setTextSize(height / 2f);
        // The baseline centres the glyph vertically because ascent is negative: with height 100,
        // ascent -40 and descent 10 it is (100 + 40 - 10) / 2 = 65.
        canvas.drawText(String.valueOf(letter), width / 2f, (height - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
