package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the pinchtozoom library's ImageMatrixTouchHandler, which no registry here serves:
 * pinch-zooms and drag-pans the image matrix of the ImageView it is set on.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startSpan;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        int action = event.getActionMasked();
        // Focus (mean point) and span (mean distance from it) of the pointers that stay down.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                span += Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            Matrix matrix = new Matrix(startMatrix);
            if (startSpan > 0) {
                matrix.postScale(span / startSpan, span / startSpan, startX, startY);
            }
            matrix.postTranslate(x - startX, y - startY);
            imageView.setImageMatrix(matrix);
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP) {
            // Each change of fingers starts a gesture from the matrix now shown.
            startMatrix.set(imageView.getImageMatrix());
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(startMatrix);
            }
            startX = x;
            startY = y;
            startSpan = span;
        }
        return true;
    }
}
