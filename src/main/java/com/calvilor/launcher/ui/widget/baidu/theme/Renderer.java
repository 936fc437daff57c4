/*
 * Draws every node of a NodeView once per call. It advances each node's animation by one step and
 * composes its translation, rotation and scale into a shared matrix before the node draws itself.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.List;

public class Renderer {

    private NodeView nodeView = null;
    private Matrix matrix = null;

    int index = 0;

    public Renderer(NodeView view) {
        nodeView = view;
        matrix = new Matrix();
    }

    public void doDraw(Canvas canvas){
        List<Node> nodes = (List<Node>) nodeView.getNodes();

        Iterator<Node> iter = nodes.iterator();
        Node node = null;
        while(iter.hasNext()){
            node = (Node) iter.next();
            node.animStep();

            // The one matrix is reused for every node, so it is reset each time to keep transforms
            // from compounding.
            matrix.reset();
            matrix.setTranslate(node.x, node.y);
            matrix.postRotate(node.rotateAngle, node.x + node.mPivotX, node.y + node.mPivotY);
            matrix.postScale(node.scaleFactor, node.scaleFactor, node.mPivotX, node.mPivotY);

            node.doDraw(canvas, matrix);
        }
    }
}
