/*
 * One letter of an index strip together with the center point it is drawn at. Two instances are
 * equal when their letters match, whatever their positions, and toString returns the letter alone.
 */
package com.calvilor.launcher.ui.applistview;

final class IndexLetter {

    final IndexView indexView;
    float centerX, centerY;
    char letter;

    public IndexLetter(IndexView aThis, char letter, float centerX,
            float centerY) {
        this.indexView = aThis;
        this.letter = letter;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof IndexLetter && letter == ((IndexLetter)obj).letter;
    }

    @Override
    public final String toString() {
        return new Character(letter).toString();
    }
}
