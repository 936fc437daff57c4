/*
 * Tilts a view about the X axis through a Camera, rotating around the given centre and shifted by
 * depth along the camera's y axis. The angle moves linearly from fromDegrees to toDegrees.
 */
package com.calvilor.launcher.ui.editview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private Camera camera;
    
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
    }
    
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera exists only after initialize, which the framework calls before
        // applyTransformation.
        camera = new Camera();
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        // From 0 to 90 degrees at interpolated time 0.5 this gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        
        final Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.translate(0, depth, 0);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the camera matrix and back after it makes the
        // rotation pivot on (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
