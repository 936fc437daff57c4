/*
 * Draws the nodes of one NodeView in list order. For each node it advances the animations, then,
 * unless alpha is zero, builds a transform into one reused Matrix and hands it to the node's
 * doDraw.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;

public class Renderer {

    private NodeView mView;
    private Matrix mMatrix;
    int count = 0;

    public Renderer(NodeView view) {
        mView = view;
        mMatrix = new Matrix();
    }

    public void doDraw(Canvas canvas) {
        Iterator it = mView.getNodes().iterator();
        do {
            if(!it.hasNext())
            {
                break;
            }

            Node node = (Node)it.next();
            // Stepping comes before the alpha test, so a hidden node's animations keep running and
            // can make it visible again.
            node.animStep();
            if(node.alpha != 0)
            {
                mMatrix.reset();
                mMatrix.setTranslate(node.x, node.y);
                // Rotation pivots on the node's pivot offset from its position: with x 100 and
                // mPivotX 20, it turns about x 120.
                mMatrix.postRotate(node.rotateAngle, node.x + node.mPivotX, node.y + node.mPivotY);
                mMatrix.postScale(node.scaleFactor, node.scaleFactor, node.mPivotX, node.mPivotY);
                node.doDraw(canvas, mMatrix);
            }
        } while(true);

    }
}
