/*
 * Base for drawable items in a NodeView. It holds public placement fields (position, size, pivot,
 * scale, rotation, alpha), a Paint whose alpha tracks the alpha field, and a list of Anim objects
 * that it starts, stops, finishes or steps together. NodeView.addNode attaches the parent view,
 * which the dp2px helpers need. Subclasses implement doDraw, which receives a canvas and a matrix
 * from the caller.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Node {
    public int alpha;
    public float rotateAngle;
    public float scaleFactor;
    public int width;
    public int height;
    public int x;
    public int y;
    public int mPivotX;
    public int mPivotY;
    protected Paint mPaint;
    public List mAnims;
    private NodeView parentView;

    public Node() {
        this.scaleFactor = 1.0f;
        this.rotateAngle = 0.0f;
        this.alpha = 255;
        this.mPaint = new Paint();
        this.mAnims = new ArrayList();
        this.width = 0;
        this.height = 0;
        // Size is still 0 here, so the pivot starts at (0,0). It is not recomputed when width or
        // height change later.
        this.mPivotX = this.width / 2;
        this.mPivotY = this.height / 2;
    }

    public void addAnim(Anim anim) {
        this.mAnims.add(anim);
    }

    public void addParent(NodeView ov) {
        this.parentView = ov;
    }

    public void animStep() {
        Iterator it = this.mAnims.iterator();
        // Each anim advances on its own clock; stopped anims ignore Step.
        while (it.hasNext()) {
            ((Anim) it.next()).Step();
        }
    }

    public abstract void doDraw(Canvas canvas, Matrix matrix);

    /**
     * Does nothing by default; NodeView calls it for every node when the view is detached from its
     * window.
     */
    public void doRecycle() {
    }

    public float dp2px(float dp) {
        // getParent stays null until the node is added to a NodeView, so these helpers work only
        // after addNode.
        return getParent().convertDpToPixel(dp);
    }

    public int dp2px(int dp) {
        return (int) getParent().convertDpToPixel((float) dp);
    }

    public void finishAnims() {
        Iterator it = this.mAnims.iterator();
        while (it.hasNext()) {
            ((Anim) it.next()).finish();
        }
    }

    public NodeView getParent() {
        return this.parentView;
    }

    public void removeAnim(Anim anim) {
        this.mAnims.remove(anim);
    }

    public void setAlpha(int value) {
        this.alpha = value;
        // Keeps mPaint in step, so subclasses that draw with mPaint pick up the alpha.
        this.mPaint.setAlpha(this.alpha);
    }

    public void startAnims() {
        Iterator it = this.mAnims.iterator();
        while (it.hasNext()) {
            ((Anim) it.next()).start();
        }
    }

    public void stopAnims() {
        Iterator it = this.mAnims.iterator();
        while (it.hasNext()) {
            ((Anim) it.next()).stop();
        }
    }
}
