package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with pinch-zoom and pan, used by the full-screen photo viewer. The image is fitted and
 * centred in the view; it can be zoomed between MIN_SCALE and MAX_SCALE times that size and, when
 * larger than the view, dragged without leaving empty borders.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;

    // zoom relative to the fitted image
    private float saveScale = 1f;
    private int viewWidth;
    private int viewHeight;
    // size of the fitted image at saveScale 1
    private float origWidth;
    private float origHeight;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image (Glide sets the placeholder first, then the photo) starts unzoomed.
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /**
     * Scales the drawable to fit inside the view, centres it and resets the zoom.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || viewWidth == 0 || viewHeight == 0)
            return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0)
            return;
        float scale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        origWidth = scale * dw;
        origHeight = scale * dh;
        saveScale = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    // no panning along an axis where the image fits in the view
                    if (origWidth * saveScale <= viewWidth)
                        dx = 0;
                    if (origHeight * saveScale <= viewHeight)
                        dy = 0;
                    matrix.postTranslate(dx, dy);
                    fixTrans();
                    setImageMatrix(matrix);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the drag goes on from where the finger left on the screen is (index 0 after the
                // event when the first finger was lifted)
                int rimasto = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(rimasto), event.getY(rimasto));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True if the zoomed image can still pan horizontally: direction < 0 towards its left edge,
     * direction > 0 towards its right edge. Used by ExtendedViewPager to decide who gets a swipe.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        float imageWidth = origWidth * saveScale;
        if (imageWidth <= viewWidth)
            return false;
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        if (direction < 0)
            return transX < -1;
        if (direction > 0)
            return Math.abs(transX) + viewWidth + 1 < imageWidth;
        return false;
    }

    /**
     * Keeps the image inside the view: centred on an axis where it is smaller than the view,
     * otherwise with no empty border.
     */
    private void fixTrans() {
        matrix.getValues(values);
        float fixX = getFixTrans(values[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixY = getFixTrans(values[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixX != 0 || fixY != 0)
            matrix.postTranslate(fixX, fixY);
    }

    private static float getFixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize)
            return (viewSize - contentSize) / 2 - trans;
        float min = viewSize - contentSize;
        if (trans < min)
            return min - trans;
        if (trans > 0)
            return -trans;
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The pager must not take the gesture while two fingers are zooming.
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float origScale = saveScale;
            saveScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
            factor = saveScale / origScale;
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight)
                matrix.postScale(factor, factor, viewWidth / 2f, viewHeight / 2f);
            else
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTrans();
            setImageMatrix(matrix);
            return true;
        }
    }
}
