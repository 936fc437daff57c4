/*
 * Per-row cache of the title, summary and two buttons, filled by FontItemAdapter.getView and
 * stored as the row view's tag.
 */
package com.calvilor.launcher.operation.font;

import android.widget.Button;
import android.widget.TextView;

final class ItemViewHolder
{
    Button actionButton;
    TextView summaryView;
    Button secondaryButton;
    TextView titleView;
    final FontItemAdapter owner;
    
    private ItemViewHolder(FontItemAdapter a)
    {
        this.owner = a;
    }
    
    ItemViewHolder(FontItemAdapter a, byte b)
    {
        this(a);
    }
}
