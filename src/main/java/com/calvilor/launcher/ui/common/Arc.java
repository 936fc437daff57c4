/*
 * Holds an edge from an Interval to a Node2 with a directed flag that starts true; toString prints
 * "from -> to", or "from +> to" when the flag is cleared.
 */
package com.calvilor.launcher.ui.common;

final class Arc {
    public final Interval from;
    public final Node2 to;
    public boolean directed;

    public Arc(Interval interval, Node2 node) {
        this.directed = true;
        this.from = interval;
        this.to = node;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder().append(this.from).append(" ").append(this.directed ? "->" : "+>").append(" ");
        return stringBuilder.append(this.to).toString();
    }
}
