/*
 * Holds the state of one drawable element of a NodeView (size, position, scale, rotation, alpha
 * and a pivot) and the list of Anim objects that change it. A NodeView links itself in through
 * addParent when the node is added. Its Renderer then calls animStep and doDraw once per frame,
 * passing a matrix built from these fields. The start, stop and finish calls pass the same signal
 * to every Anim, in list order. Subclasses supply doDraw and may override doRecycle.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Node {
    public int width;
    public int height;
    public int x;
    public int y;
    public float scaleFactor;
    public float rotateAngle;
    public int alpha;
    public int mPivotX;
    public int mPivotY;

    protected Paint mPaint;
    public List mAnims;
    private NodeView mParentView;

    public Node() {
        init();
        scaleFactor = 1;
        rotateAngle = 0;
        alpha = 255;
        mPaint = new Paint();
    }

    private void init() {
        mAnims = new ArrayList();

        width = 0;
        height = 0;
        // Width and height are still zero here, so the pivot starts at (0, 0); a subclass that
        // later sets a size must recompute the pivot itself.
        mPivotX = width / 2;
        mPivotY = height / 2;
    }

    public void addAnim(Anim anim) {
        mAnims.add(anim);
    }

    public void addParent(NodeView view) {
        mParentView = view;
    }

    public void animStep() {
        Iterator it = mAnims.iterator();
        Anim anim;
        while(it.hasNext()) {
            anim = (Anim)it.next();
            anim.Step();
        }
    }

    public abstract void doDraw(Canvas canvas, Matrix matrix);

    public void doRecycle() {
    }

    public float dp2px(float i) {
        // Needs the parent link set by NodeView.addNode; before that, getParent returns null and
        // this call throws a NullPointerException.
        return getParent().convertDpToPixel((float) i);
    }

    public int dp2px(int i) {
        // The cast truncates, so 3 dp at a ratio of 1.5 gives 4.5 and then 4 px.
        return (int)getParent().convertDpToPixel((float) i);
    }

    public void finishAnims() {
        Iterator it = mAnims.iterator();
        Anim anim;
        while(it.hasNext()) {
            anim = (Anim)it.next();
            anim.finish();
        }
    }

    public NodeView getParent() {
        return mParentView;
    }

    public void removeAnim(Anim anim) {
        mAnims.remove(anim);
    }

    public void setAlpha(int alpha) {
        // Keeps the field, which the Renderer checks to skip drawing at zero, in step with the
        // paint alpha used for drawing.
        this.alpha = alpha;
        mPaint.setAlpha(this.alpha);
    }

    public void startAnims() {
        Iterator it = mAnims.iterator();
        Anim anim;
        while(it.hasNext()) {
            anim = (Anim)it.next();
            anim.start();
        }
    }

    public void stopAnims() {
        Iterator it = mAnims.iterator();
        Anim anim;
        while(it.hasNext()) {
            anim = (Anim)it.next();
            anim.stop();
        }
    }
}
