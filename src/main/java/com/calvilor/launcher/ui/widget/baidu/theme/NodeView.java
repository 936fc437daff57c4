/*
 * A View that owns a list of Nodes and hands its drawing to a Renderer. After each draw it checks
 * whether any node still has a running Anim and, if so, invalidates itself, so frames keep coming
 * until every animation has stopped. It also gives nodes a dp-to-pixel conversion and calls their
 * doRecycle when the view leaves its window.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeView extends View {
    private List nodes;
    private Renderer renderer;

    private void initFields() {
        this.renderer = new Renderer(this);
        this.nodes = new ArrayList();
    }

    public NodeView(Context context) {
        super(context);
        initFields();
    }

    public NodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    public NodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields();
    }

    public void addNode(Node node) {
        this.nodes.add(node);
        // Linking the parent is what lets the node reach convertDpToPixel.
        node.addParent(this);
    }

    public float convertDpToPixel(float dp) {
        // 160 dpi is the baseline density; at 480 dpi, 10 dp gives 480 / 160 * 10 = 30 px.
        return ((float) getContext().getResources().getDisplayMetrics().densityDpi) / 160.0f * dp;
    }

    protected List getNodes() {
        return this.nodes;
    }

    public boolean needRedraw() {
        for (Node node : (List<Node>) this.nodes) {
            Iterator it = node.mAnims.iterator();
            while (it.hasNext()) {
                Anim anim = (Anim) it.next();
                // 0 is Anim.STATUS_RUNNING, and one running anim on any node is enough to return
                // true.
                if (anim.mStatus == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Node node : (List<Node>) this.nodes) {
            node.doRecycle();
        }
        super.onDetachedFromWindow();
        Log.d("FPSLIMIT", "detached");
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.renderer.doDraw(canvas);
        if (needRedraw()) {
            // Requests the next frame. Without this, a running animation would not advance until
            // something else invalidated the view.
            invalidate();
        }
    }
}
