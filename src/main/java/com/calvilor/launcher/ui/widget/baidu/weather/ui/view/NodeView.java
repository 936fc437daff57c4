/*
 * A custom View that keeps an ordered list of Nodes and draws them through a Renderer it owns. On
 * each onDraw the Renderer steps and draws every node. needRedraw then checks whether any Anim
 * still reports status 0, and if so the view invalidates itself, so frames keep coming until every
 * animation leaves that status. addNode both stores the node and sets this view as its parent,
 * which the node's dp conversions depend on.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeView extends View {

    private Renderer mRender;
    private List mNodes;

    public NodeView(Context context) {
        super(context);
        init();
    }

    public NodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NodeView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        init();
    }

    private void init() {
        mRender = new Renderer(this);
        mNodes = new ArrayList();
    }

    public void addNode(Node node) {
        mNodes.add(node);
        node.addParent(this);
    }

    public float convertDpToPixel(float f) {
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi the ratio is 3, so 10 dp
        // becomes 30 px.
        return f * (((float) d.densityDpi) / ((float) DisplayMetrics.DENSITY_DEFAULT));
    }

    protected List getNodes() {
        return mNodes;
    }

    // True while any animation of any node is still running (status 0).
    public boolean needRedraw() {
        Iterator it = mNodes.iterator();
        boolean flag = false;
        // Once a running Anim is found, continue main_loop skips the rest of that node's list and
        // moves on to the next node; an empty node list, or nodes without anims, leave the result
        // false.
        main_loop:
            do {
                if (!it.hasNext()) {
                    break;
                }
                Node node = (Node) it.next();
                Iterator it1 = node.mAnims.iterator();
                do
                {
                    if (!it1.hasNext()) {
                        continue main_loop;
                    }
                    Anim anim = (Anim) it1.next();
                    if (anim.mStatus == 0) {
                        flag = true;
                        continue main_loop;
                    }
                } while(true);
            } while (true);

        return flag;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onDraw(Canvas canvas) {
        mRender.doDraw(canvas);
        // Checked after doDraw, so it sees each Anim's status as it stands after this frame's
        // animStep calls.
        if(needRedraw())
        {
            invalidate();
        }
    }

    public void recycleAllNode() {
        // Only calls each node's doRecycle; the nodes stay in the list and are still drawn on
        // later frames.
        Iterator it = mNodes.iterator();
        Node node;
        while(it.hasNext()) {
            node = (Node)it.next();
            node.doRecycle();
        }

    }
}
