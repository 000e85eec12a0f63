/*
 * Keeps the transform of one canvas sticker in six matrices and writes the combined result into
 * the sticker's own matrix. Every setter rebuilds that matrix at once, so it always matches the
 * current parts. Scale and rotation turn about the sticker's centre, so moving and resizing do not
 * depend on each other.
 */
package com.evlalor.myview;

import android.graphics.Matrix;

/**
 * One sticker on the canvas with its size and its transform. The transform has three parts,
 * translate, scale and rotate, each a committed matrix followed by a pending one. Gestures replace
 * the pending parts (applyX, read back by getXMatrix) and commit them with setXMatrix, which
 * concatenates into the committed part.
 */
public class StickerItem extends DrawableBase {

    /**
     * Shared with the caller. updateMatrix writes into this sticker's matrix.
     */
    private final BaseSticker sticker;

    /**
     * The committed parts, each starting as the identity matrix.
     */
    private final Matrix translateMatrix = new Matrix();
    private final Matrix scaleMatrix = new Matrix();
    private final Matrix rotateMatrix = new Matrix();
    /**
     * The pending parts, which gestures replace while they run.
     */
    private final Matrix pendingTranslate = new Matrix();
    private final Matrix pendingScale = new Matrix();
    private final Matrix pendingRotate = new Matrix();

    public StickerItem(BaseSticker sticker) {
        this.sticker = sticker;
        width = sticker.getWidth();
        // updateMatrix is not run here, so the sticker's matrix is only rebuilt by the first
        // setter.
        height = sticker.getHeight();
    }

    public BaseSticker getSticker() {
        return sticker;
    }

    /**
     * The initial rotation.
     */
    public void setInitialRotate(Matrix matrix) {
        // Replaces the committed rotation and leaves the pending one unchanged.
        rotateMatrix.set(matrix);
        updateMatrix();
    }

    /**
     * The initial translation.
     */
    public void setInitialTranslate(Matrix matrix) {
        translateMatrix.set(matrix);
        updateMatrix();
    }

    /**
     * The initial scale.
     */
    public void setInitialScale(Matrix matrix) {
        scaleMatrix.set(matrix);
        updateMatrix();
    }

    /**
     * The sticker's own matrix, which maps the local box (0..width, 0..height) to the screen.
     */
    public Matrix getMatrix() {
        // The same object that updateMatrix rewrites, so a reader always sees the current
        // transform.
        return sticker.matrix;
    }

    public Matrix getTranslateMatrix() {
        // Returns the pending matrix itself, not a copy. Changing it directly takes effect only at
        // the next updateMatrix.
        return pendingTranslate;
    }

    public Matrix getScaleMatrix() {
        return pendingScale;
    }

    public Matrix getRotateMatrix() {
        return pendingRotate;
    }

    public void applyTranslate(Matrix matrix) {
        // Replaces the pending part rather than adding to it. A gesture therefore passes its total
        // change since it began, not a step.
        pendingTranslate.set(matrix);
        updateMatrix();
    }

    public void applyScale(Matrix matrix) {
        pendingScale.set(matrix);
        updateMatrix();
    }

    public void applyRotate(Matrix matrix) {
        pendingRotate.set(matrix);
        updateMatrix();
    }

    public void setTranslateMatrix(Matrix matrix) {
        // Concatenates after the committed part. The pending part is not reset here.
        translateMatrix.postConcat(matrix);
        updateMatrix();
    }

    public void setScaleMatrix(Matrix matrix) {
        scaleMatrix.postConcat(matrix);
        updateMatrix();
    }

    public void setRotateMatrix(Matrix matrix) {
        rotateMatrix.postConcat(matrix);
        updateMatrix();
    }

    /**
     * Takes a new bitmap size and keeps the sticker's centre where it is on the screen.
     */
    public void setSize(float w, float h) {
        // Example: a width change from 200 to 300 shifts the translation by -50. The centre was at
        // 100 + t and becomes 150 + t - 50, so it stays where it was.
        translateMatrix.postTranslate((width - w) / 2, (height - h) / 2);
        width = w;
        height = h;
        updateMatrix();
    }

    /**
     * Scale and rotation turn about the local centre, so the centre moves only with the
     * translation.
     */
    private void updateMatrix() {
        Matrix m = sticker.matrix;
        m.reset();
        // Moves the local centre to the origin, so the scale and rotation below turn about it.
        m.postTranslate(-width / 2, -height / 2);
        // Scale comes before rotation, so an uneven scale stretches along the sticker's own axes.
        m.postConcat(scaleMatrix);
        m.postConcat(pendingScale);
        m.postConcat(rotateMatrix);
        m.postConcat(pendingRotate);
        // Moves the origin back to the centre; translation is applied only after that.
        m.postTranslate(width / 2, height / 2);
        m.postConcat(translateMatrix);
        // Pending translation comes last. Since translations commute, its order against the
        // committed translation does not change the result.
        m.postConcat(pendingTranslate);
    }
}
