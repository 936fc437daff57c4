/*
 * Draws a vertical index bar of 29 keys ('@', '$', '#', then A to Z) and maps touches on it to
 * keys. onMeasure lays out one IndexLetter per key from the measured height; onDraw paints '@' and
 * '$' as bitmaps and the other keys as text. Touching or dragging reports the key under the finger
 * to the Listener and marks that key selected. While a finger is down, update calls coming from
 * list scrolling are ignored, so the two do not fight over the selection.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvilor.launcher.R;

import java.util.ArrayList;

public class IndexView extends View {
    /**
     * Matches the entries built in onMeasure: 3 symbols plus 26 letters.
     */
    public static final int KEY_COUNT = 29;
    private ArrayList entries = new ArrayList();
    private TextPaint textPaint = new TextPaint();
    private TextPaint selectedPaint = new TextPaint();
    private Rect drawRect = new Rect();
    private Rect iconRect;
    private int selectedIndex = 0;
    /**
     * Padding stays 0 in this class, so touch mapping reduces to (y - iconHeight) / itemHeight.
     */
    private int padding = 0;
    private int textSize = getResources().getDimensionPixelSize(R.dimen.tab_text_size);
    /**
     * One thirtieth of the measured height, which is the step between key centers.
     */
    private float itemHeight;
    /**
     * Two thirds of the text line height; it is both the side of the '@' and '$' icons and the
     * extra gap below '@'.
     */
    private float iconHeight;
    private IndexView.Listener listener;
    /**
     * True from a down event until an up or cancel; while true, update does nothing.
     */
    private boolean touching;
    private Bitmap starNormal;
    private Bitmap starSelected;
    private Bitmap dollarNormal;
    private Bitmap dollarSelected;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // KeyMap is based on @,$,#,A,B,C,D,...Z
        
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);
        
        selectedPaint.set(textPaint);
        // The selected key uses the same font as the others, in a separate color.
        selectedPaint.setColor(getResources().getColor(R.color.index_letter_née_shade));
        
        starNormal = BitmapFactory.decodeResource(getResources(), R.drawable.index_fav_star);
        starSelected = BitmapFactory.decodeResource(getResources(), R.drawable.index_fav_star_selected);
        
        dollarNormal = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        dollarSelected = BitmapFactory.decodeResource(getResources(), R.drawable.bg_selected);
    }

    private void addEntry(char letter, float width, float height) {
        entries.add(new IndexLetter(this, letter, width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int entryCount = entries.size();
        for (int i = 0; i < entryCount; i++) {
            IndexLetter index = (IndexLetter) entries.get(i);
            // '@' paints the star bitmap into iconRect, using the selected form when it is chosen.
            if (index.letter == '@' && iconRect != null) {
            	if (i == selectedIndex) {
            		drawRect.set(0, 0, starSelected.getWidth(), starSelected.getHeight());
            		canvas.drawBitmap(starSelected, drawRect, iconRect, null);
            	} else {
            		drawRect.set(0, 0, starNormal.getWidth(), starNormal.getHeight());
            		canvas.drawBitmap(starNormal, drawRect, iconRect, null);
            	}
            	continue;
            } else if (index.letter == '$' && iconRect != null) {
            	if (i == selectedIndex) {
            		int width = dollarSelected.getWidth();
            		int height = dollarSelected.getHeight();
            		drawRect.set(iconRect);
            		// '$' keeps iconRect's horizontal position and height but moves down to its
            		// own row, starting 2 px above that row's top.
            		drawRect.top = (int) (index.centerY - itemHeight / 2) - 2;
            		drawRect.bottom = drawRect.top + iconRect.height();
            		canvas.drawBitmap(dollarSelected, new Rect(0,0,width,height), drawRect, null);
            	} else {
            		int width = dollarNormal.getWidth();
            		int height = dollarNormal.getHeight();
            		drawRect.set(iconRect);
            		drawRect.top = (int) (index.centerY - itemHeight / 2) - 2;
            		drawRect.bottom = drawRect.top + iconRect.height();
            		canvas.drawBitmap(dollarNormal, new Rect(0,0,width,height), drawRect, null);
            	}
            	continue;
            }

            // Letters are centered horizontally on centerX, with their baseline at centerY.
            if (i == selectedIndex) {
                canvas.drawText(index.toString(), index.centerX, index.centerY, selectedPaint);
            } else {
                canvas.drawText(index.toString(), index.centerX, index.centerY,
                        textPaint);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Entries are rebuilt on every measure; a zero width or height leaves the bar empty, so
        // drawing, touches and update then do nothing.
        entries.clear();
        if (width == 0 || height == 0) {
            return;
        }
        // For example, a height of 600 gives an itemHeight of 20, and '@' is centered at y 10.
        itemHeight = (float) (height - (padding * 2)) * 1 / 30;
        float y = 1f * itemHeight / 2;
        float centerX = 1.0f * width / 2;
        addEntry('@', centerX, y);
        iconHeight = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 2 / 3;
        
        int iconSize = getResources().getDimensionPixelSize(R.dimen.app_list_header_size);
        // Square box of side iconHeight, centered across app_list_header_size and starting at the
        // center y of '@'.
        iconRect = new Rect((int) (iconSize - iconHeight) / 2, (int) y, (int) ((iconSize - iconHeight) / 2 + iconHeight), (int) (y + iconHeight));
        
        // Keys after '@' start below the icon plus one item height: with itemHeight 20 and
        // iconHeight 16, the offset is 36 and the centers fall at '$' 46, '#' 66, 'A' 86 and 'Z'
        // 586.
        float offset = iconHeight + (y + y);
        addEntry('$', centerX, itemHeight / 2 + offset);
        
        offset += itemHeight;
        addEntry('#', centerX, 1f * itemHeight / 2 + offset);
        
        // letters A to Z
        for (int i = 0x41; i < 0x5B; i++) {
            offset += itemHeight;
            addEntry((char) i, centerX, 1f * itemHeight / 2 + offset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // The index is (y - iconHeight) / itemHeight, so keys below '@' match where they are drawn.
            // An index outside the entries notifies nothing.
            int pointerIndex = Math.round(event.getY());
            touching = true;
            if (pointerIndex < padding) {
                // Top
                selectedIndex = 0;
            } else if (pointerIndex > getHeight() - padding) {
                // Bottom
                selectedIndex = entries.size() - 1;
            } else {
                // For example, with itemHeight 20 and iconHeight 16, a touch at y 100 gives
                // (100-16)/20 = 4.2, which truncates to entry 4, 'B'; touches above iconHeight
                // clamp to 0, '@'.
                selectedIndex = (int) Math.max(0, (pointerIndex - padding - iconHeight) / itemHeight);
            }

            int entryCount = entries.size();
            if (selectedIndex >= 0 && selectedIndex < entryCount) {
                IndexLetter letter = (IndexLetter) entries.get(selectedIndex);
                if (listener != null) {
                    listener.onKeyChanged(letter.letter);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            if (listener != null) {
                listener.onTouchUp();
            }
            break;
        }

        invalidate();
        // Every event is consumed and redraws the bar, including events that change nothing.
        return true;
    }

    public void setListener(IndexView.Listener msgListener) {
        listener = msgListener;
    }

    public void update(String key) {
        // Only single-character keys are matched; any other key leaves the selection unchanged.
        if (touching || key == null || key.length() != 1) {
            return;
        }
        char k = key.charAt(0);
        IndexLetter entry = null;
        int entryCount = entries.size();
        for (int i = 0; i < entryCount; i++) {
            entry = (IndexLetter) entries.get(i);
            if (entry.letter == k) {
                break;
            }
            entry = null;
        }

        if (entry != null) {
            int position = entries.indexOf(entry);
            // Redraws only when the selection actually moves.
            if (selectedIndex != position) {
                selectedIndex = position;
                invalidate();
            }
        }
    }

    /**
     * onKeyChanged fires on each down or move that lands on an entry, possibly with the same key
     * again; onTouchUp fires on up or cancel.
     */
    public interface Listener {

        void onKeyChanged(char key);

        void onTouchUp();
    }
}
