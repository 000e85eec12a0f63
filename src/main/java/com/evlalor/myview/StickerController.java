/*
 * Lets the user move, scale and rotate one StickerItem by touch and draws its selection chrome: a
 * border plus zoom, delete and optional copy or mirror icons at the sticker's transformed corners.
 * Gesture detectors write transX, transY, scale and rotationAngle through their listeners;
 * handleTouchEvent turns these into translate, scale and rotate matrices on each event and commits
 * them on ACTION_UP. A touch that starts on the zoom icon switches to one-finger mode, where
 * handleTouch scales and rotates around the sticker's center. Hit tests read icon bounds set by
 * drawHandles, so a draw must precede them.
 */
package com.evlalor.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import security.calligraphy.calligraphyname.R;

public class StickerController extends DrawableBase {


    /**
     * Only selects which icon the copy handle shows.
     */
    private boolean mirrored = false;
    private int borderColor = Color.rgb(74, 144, 226);
    private Drawable zoomIcon;
    private Drawable copyIcon;
    private Drawable deleteIcon;
    private StickerItem sticker;
    private boolean showCopy = false;
    /**
     * transX, transY, rotationAngle and scale are the current gesture's accumulators, written by
     * the listener classes and reset on ACTION_UP.
     */
    float transX = 0;
    float transY = 0;
    private PointF downPoint = new PointF();
    private PointF centerPoint;
    float rotationAngle = 0;
    float scale = 1.0f;
    private Context context;
    /**
     * Six coordinates in view space: zoom at the bottom-right corner, delete at top-left, copy at
     * bottom-left, each outset by handleSize.
     */
    protected float[] handlePoints;
    private StickerMode mode = StickerMode.Normal;
    /**
     * Added in the sticker's own coordinates before mapping, so the outset scales with the
     * sticker.
     */
    private float handleSize = 5;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private MoveGestureDetector moveDetector;
    private StickerListener listener;
    /**
     * Handles are drawn and gestures handled only while set; false until a sticker is added.
     */
    public boolean enabled = false;

    public StickerController(Context context) {
        init(context);

    }

    private float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
    }

    /**
     * Builds a new Paint per call; the four outset corners are mapped through the sticker matrix,
     * so the border follows rotation and scale.
     */
    private void drawBorder(Canvas canvas) {
        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(DimenUtil.dpToPx(getAppContext(), 2));
        borderPaint.setColor(borderColor);
        float[] points = new float[]{
                0 - handleSize,
                0 - handleSize,
                sticker.width + handleSize,
                0 - handleSize,
                sticker.width + handleSize,
                sticker.height + handleSize,
                0 - handleSize,
                sticker.height + handleSize
        };

        sticker.getMatrix().mapPoints(points);
        // Outline stickers get no border lines, though drawHandles still draws their icons.
        if (!sticker.getSticker().isOutline()) {
            canvas.drawLine(points[0], points[1], points[2], points[3], borderPaint);
            canvas.drawLine(points[2], points[3], points[4], points[5], borderPaint);
            canvas.drawLine(points[0], points[1], points[6], points[7], borderPaint);
            canvas.drawLine(points[6], points[7], points[4], points[5], borderPaint);
        }

    }

    private void updateHandlePoints() {
        float[] points;
        points = new float[]{sticker.width + handleSize,
                sticker.height + handleSize,
                0 - handleSize,
                0 - handleSize,
                0 - handleSize,
                sticker.height + handleSize,
        };
        sticker.getMatrix().mapPoints(points);
        handlePoints = points;
    }

    /**
     * Bottom-right and top-left outset corners in view space; handleTouch measures the diagonal
     * between them for the size floor.
     */
    private float[] getCornerPoints() {
        float[] corners;
        corners = new float[]{sticker.width + handleSize,
                sticker.height + handleSize,
                0 - handleSize,
                0 - handleSize
        };
        sticker.getMatrix().mapPoints(corners);
        return corners;
    }

    /**
     * Center of the sticker's local rectangle mapped into view space, the pivot for one-finger
     * scaling; null when no sticker is set.
     */
    private PointF getCenter() {
        if (sticker == null) return null;
        RectF bounds = new RectF(0, 0, sticker.width, sticker.height);
        float[] centerPoint = new float[]{bounds.centerX(), bounds.centerY(),};
        sticker.getMatrix().mapPoints(centerPoint);
        return new PointF(centerPoint[0], centerPoint[1]);
    }


    public StickerItem getSticker() {
        return sticker;
    }


    /**
     * Setters overwrite the gesture accumulators; the next ACTION_DOWN in handleTouchEvent then
     * combines them with the sticker's committed transform.
     */
    public void setTransY(float transY) {
        this.transY = transY;
    }


    /**
     * The context is stored first because drawHandles and the size floor convert dp with it; all
     * three detectors report back into this controller's fields.
     */
    public void init(Context context) {
        setAppContext(context);
        Resources resources = context.getResources();
        borderColor = resources.getColor(R.color.border_color);
        zoomIcon = resources.getDrawable(R.drawable.sticker_zoom);
        deleteIcon = resources.getDrawable(R.drawable.sticker_del);
        copyIcon = resources.getDrawable(R.drawable.sticker_copy);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        rotateDetector = new RotateGestureDetector(context, new RotateListener(this));
        moveDetector = new MoveGestureDetector(context, new MoveListener(this));
    }

    public void drawHandles(Canvas canvas) {
        if (sticker == null) return;
        if (!visible) return;
        updateHandlePoints();
        drawBorder(canvas);
        {
            // Each icon is a square 30dp wide, 15dp on each side of its handle point.
            int halfSizeDp = 15;
            float leftRight = DimenUtil.dpToPx(context, halfSizeDp);
            float topBottom = DimenUtil.dpToPx(context, halfSizeDp);
            zoomIcon.setBounds((int) (handlePoints[0] - leftRight), (int) (handlePoints[1] - topBottom), (int) (handlePoints[0] + leftRight), (int) (handlePoints[1] + topBottom));
            zoomIcon.draw(canvas);
            deleteIcon.setBounds((int) (handlePoints[2] - leftRight), (int) (handlePoints[3] - topBottom), (int) (handlePoints[2] + leftRight), (int) (handlePoints[3] + topBottom));
            deleteIcon.draw(canvas);
            if (showCopy) {
                copyIcon.setBounds((int) (handlePoints[4] - leftRight), (int) (handlePoints[5] - topBottom), (int) (handlePoints[4] + leftRight), (int) (handlePoints[5] + topBottom));
                copyIcon.draw(canvas);
            }
        }
    }

    /**
     * SpriteChange is not tested by handleTouchEvent, which only checks for SingleFingleTrans, so
     * it behaves like Normal there.
     */
    public void setSticker(StickerItem sticker) {
        if (this.sticker != sticker) {
            this.sticker = sticker;
            mode = StickerMode.SpriteChange;

        }
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }


    /**
     * The swapped icon has no bounds until the next drawHandles, so isCopyHit returns false until
     * then.
     */
    public void setMirror(boolean mirror) {
        this.mirrored = mirror;
        if (this.mirrored) {
            this.showCopy = true;
            copyIcon = getAppContext().getResources().getDrawable(R.drawable.sticker_mirror);
        } else {
            this.showCopy = false;
            copyIcon = getAppContext().getResources().getDrawable(R.drawable.sticker_copy);
        }
    }


    public boolean isCopyHit(int x, int y) {
        if (showCopy)
            return copyIcon.getBounds().contains(x, y);
        else
            return false;
    }

    /**
     * Returns false only without a sticker; every other event is consumed.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (sticker == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down on the zoom icon enters one-finger mode; handleTouch then gets every event of
            // the gesture until its ACTION_UP resets the mode.
            if (isZoomHit((int) event.getX(), (int) event.getY())) {
                mode = StickerMode.SingleFingleTrans;
                handleTouch(event);

            }
        }

        if (mode == StickerMode.SingleFingleTrans) {
            handleTouch(event);
            return true;
        }
        // Scale and rotate detectors see only multi-touch events, while the move detector sees all
        // of them.
        if (event.getPointerCount() >= 2) {
            scaleDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);
        }
        moveDetector.onTouchEvent(event);
        Matrix translateMatrix = new Matrix();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            float[] point = new float[2];
            point[0] = transX;
            point[1] = transY;
            // Seeds the offset with the sticker's current translation; e.g. (0,0) through a matrix
            // translating by (50,20) becomes (50,20), and moves then add to it.
            sticker.getTranslateMatrix().mapPoints(point);
            transX = point[0];
            transY = point[1];
        }


        translateMatrix.postTranslate(transX, transY);

        sticker.applyTranslate(translateMatrix);
        Matrix scaleMatrix = new Matrix();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // mapRadius(1) on a uniform 2x scale matrix gives 2, so the gesture scale starts from
            // the sticker's current size.
            scale = sticker.getScaleMatrix().mapRadius(scale);
        }
        scaleMatrix.postScale(scale, scale);
        sticker.applyScale(scaleMatrix);

        Matrix rotateMatrix = new Matrix();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float[] m = new float[9];
            sticker.getRotateMatrix().getValues(m);

            // For a rotation by θ, MSKEW_X is -sin θ and MSCALE_X is cos θ, so atan2 yields -θ and
            // negating recovers θ, e.g. 30 degrees.
            double radians = Math.atan2(m[Matrix.MSKEW_X], m[Matrix.MSCALE_X]);
            // radians to degrees
            rotationAngle += -(float) (radians * 57.29577951308232);
        }
        rotateMatrix.postRotate(rotationAngle);
        sticker.applyRotate(rotateMatrix);
        // Each transform goes back through its setter, the pending matrix becomes identity, and
        // the accumulators return to neutral so the next down reseeds them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            sticker.setTranslateMatrix(sticker.getTranslateMatrix());
            sticker.applyTranslate(new Matrix());
            sticker.setScaleMatrix(sticker.getScaleMatrix());
            sticker.applyScale(new Matrix());
            sticker.setRotateMatrix(sticker.getRotateMatrix());
            sticker.applyRotate(new Matrix());

            scale = 1.0f;
            rotationAngle = 0;
            transX = 0;
            transY = 0;
        }

        return true;
    }

    public Context getAppContext() {
        return context;
    }

    public void setTransX(float transX) {
        this.transX = transX;
    }

    public void setAppContext(Context c) {
        this.context = c;
    }

    /**
     * One-finger scale and rotate around the sticker center, relative to the down point; a fresh
     * matrix is built on each move rather than accumulated.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                centerPoint = getCenter();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Only a listener that is also a StickerHost gets its surface invalidated.
                    if (listener instanceof StickerHost) {
                        ((StickerHost) listener).invalidateSurface();
                    }
                }
                Matrix scaleMatrix = new Matrix();
                // Ratio of the finger's distance from the center now to its distance at down; e.g.
                // 150 px against 100 px gives 1.5.
                scale = (distance(centerPoint, new PointF(event.getX(), event.getY()))) / distance(centerPoint, downPoint);
                if (sticker != null) {
                    int MIN_SIZE = 60;
                    int minSize = DimenUtil.dpToPx(context, MIN_SIZE);
                    float points[] = getCornerPoints();
                    float xdiff = points[0] - points[2];
                    float ydiff = points[1] - points[3];

                    // do not shrink below the minimum size
                    if (ydiff * ydiff + xdiff * xdiff < minSize * minSize && scale <= 1) {
                        // Neither scale nor rotation is applied on this event; e.g. if 60dp is 120
                        // px, a 100 px diagonal with scale 0.9 stops here while scale 1.2 passes.
                        break;
                    }
                }
                scaleMatrix.setScale(scale, scale);
                sticker.applyScale(scaleMatrix);

                Vector2 p1 = new Vector2(centerPoint.x, centerPoint.y);
                Vector2 p2 = new Vector2(downPoint.x, downPoint.y);
                p2.subtract(p1);

                Vector2 p3 = new Vector2(event.getX(), event.getY());
                p3.subtract(p1);
                // Angle between the center-to-down and center-to-current vectors, converted to
                // degrees for setRotate.
                double angle = p3.angleWith(p2);
                float rotAngle = (float) Math.toDegrees(angle);
                Log.v("Angle", "radius    " + angle);
                Log.v("Angle", "angle    " + rotAngle);

                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(rotAngle);
                sticker.applyRotate(rotateMatrix);
                break;
            // Commits only scale and rotation, then returns to Normal; handleTouchEvent returns
            // right after, so its own commit block is skipped for this event.
            case MotionEvent.ACTION_UP:
                sticker.setScaleMatrix(sticker.getScaleMatrix());
                sticker.applyScale(new Matrix());
                sticker.setRotateMatrix(sticker.getRotateMatrix());
                sticker.applyRotate(new Matrix());
                scale = 1;
                mode = StickerMode.Normal;
                break;
            default:
                break;
        }
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }

    /**
     * Hit tests use icon bounds from the last drawHandles; before any draw the bounds are empty
     * and nothing hits.
     */
    public boolean isZoomHit(int x, int y) {
        return zoomIcon.getBounds().contains(x, y);
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public boolean isDeleteHit(int x, int y) {
        return deleteIcon.getBounds().contains(x, y);
    }

    public void setScale(float scale) {
        this.scale = scale;

    }
}
