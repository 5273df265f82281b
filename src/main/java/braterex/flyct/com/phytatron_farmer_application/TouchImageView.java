/*
 * Shows a picture fitted and centred in the view, then lets the user pinch to zoom and drag with
 * one finger while zoomed. One Matrix holds the whole transform: fitImage resets it whenever the
 * drawable or the view size changes, the scale listener multiplies it about the pinch focus, and
 * onTouchEvent adds drag offsets. saveScale tracks zoom relative to the fitted size and is what
 * both the clamp and the drag check read.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture, zooms with two fingers up to its maximum zoom and moves
 * with one finger while zoomed.
 */
public class TouchImageView extends ImageView {

    /**
     * Every change is applied to this matrix and then pushed with setImageMatrix; without that
     * push the view keeps drawing the old transform.
     */
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * 1 means fitted; onScale keeps it between 1 and maxScale.
     */
    private float saveScale = 1f;
    private float maxScale = 3f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the combined zoom, then applies only the step that reaches it; e.g.
                // saveScale 2.5 with a gesture factor of 1.5 gives 3.75, clamped to 3, so the
                // matrix is scaled by 3 / 2.5 = 1.2.
                float newScale = Math.max(1f, Math.min(saveScale * detector.getScaleFactor(), maxScale));
                float factor = newScale / saveScale;
                saveScale = newScale;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float x) {
        maxScale = x;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Needs both a laid-out view and a drawable with a real size, since either side of the
        // rectangle mapping would otherwise be empty; the call from the other hook completes the
        // fit later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Replaces the whole matrix, so any earlier zoom or drag is dropped and saveScale must go
        // back to 1 to match.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        saveScale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so that it sees the whole pinch, including the
        // events that the switch below ignores.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger, only while zoomed, and never during a pinch, so a
                // pinch never also slides the picture.
                if (event.getPointerCount() == 1 && saveScale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                // Updated on every move, even when nothing is dragged, so the first drag after a
                // pinch starts from the current finger and does not jump.
                last.set(event.getX(), event.getY());
                break;
        }
        // Returning true claims the gesture, so the view keeps getting the moves and the second
        // finger.
        return true;
    }
}
