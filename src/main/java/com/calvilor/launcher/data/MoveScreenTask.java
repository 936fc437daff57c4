/*
 * Moves one home screen's items to a new screen position and shifts the screens in between by one
 * to make room.
 */
package com.calvilor.launcher.data;

final class MoveScreenTask implements Runnable {
    final HomeDataManager manager;
    final int from;
    final int to;

    MoveScreenTask(HomeDataManager manager, int from, int to) {
        this.manager = manager;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void run() {
        // For example, moving from 4 to 1 sends 4 to 10, then 3 to 4, 2 to 3 and 1 to 2, and
        // finally 10 to 1.
        final boolean move_left = this.from > this.to;
        // Park the moved screen in slot 10 while the screens in between shift
        HomeDataManager.moveScreenItems(this.manager, this.from, 10);
        if(move_left) {
            for(int i = this.from - 1; i >= this.to; --i) {
                HomeDataManager.moveScreenItems(this.manager, i, i + 1);
            }
        }
        else {
            // Moving right, for example from 1 to 3, pulls 2 to 1 and 3 to 2 before 10 goes to 3.
            for(int i = this.from + 1; i <= this.to; ++i) {
                HomeDataManager.moveScreenItems(this.manager, i, i - 1);
            }
        }
        HomeDataManager.moveScreenItems(this.manager, 10, this.to);
    }
}
