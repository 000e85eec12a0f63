/*
 * ImageViewTouch that paints a vignette over its bitmap. Every setter stores its value and
 * rebuilds a radial gradient centred on the origin with a fixed radius. onDraw then scales and
 * moves that gradient with a matrix onto the bitmap's current on-screen rectangle. The gradient is
 * rebuilt only on a setter call; each frame only updates the matrix.
 */
package security.calligraphy.calligraphyname.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable image view that draws a radial vignette over the shown bitmap. Intensity -100..100 is
 * the strength: above 0 the edges take the vignette colour, below 0 its inverse (so the default
 * black darkens or lightens them), and 0 draws nothing. Feather 0..1 is the softness of the
 * edge, from a hard ring at 0 to a blend from the centre to the corners at 1.
 */
public class VignetteImageView extends ImageViewTouch {
    /* Radius of the shader before it is scaled to the bitmap's half diagonal */
    private static final float BASE_RADIUS = 100.0f;
    /* Where the edge sits, as a share of the half diagonal, when feather is 0 */
    private static final float EDGE = 0.7f;
    private int vignetteIntensity = 0;
    private float vignetteFeather = 0.7f;
    private int vignetteColor = Color.BLACK;
    private final Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF vignetteRect = new RectF();

    public VignetteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VignetteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Builds the first shader, so onDraw always finds one on the paint.
        updateShader();
    }

    public int getVignetteIntensity() {
        return vignetteIntensity;
    }

    public void setVignetteIntensity(int intensity) {
        vignetteIntensity = intensity;
        updateShader();
    }

    public float getVignetteFeather() {
        return vignetteFeather;
    }

    public void setVignetteFeather(float feather) {
        vignetteFeather = feather;
        updateShader();
    }

    /* Sets the vignette colour; the strength stays that of the intensity */
    public void setVignetteColor(int color) {
        vignetteColor = color;
        updateShader();
    }

    private void updateShader() {
        // A negative intensity flips the RGB bits and keeps alpha, so BLACK becomes WHITE.
        int edgeColor = vignetteIntensity >= 0 ? vignetteColor : vignetteColor ^ 0x00FFFFFF;
        // Integer strength: intensity 50 gives alpha 12750 / 100 = 127, and both 100 and -100 give
        // 255.
        int alpha = Math.abs(vignetteIntensity) * 255 / 100;
        int clear = Color.argb(0, Color.red(edgeColor), Color.green(edgeColor), Color.blue(edgeColor));
        int edge = Color.argb(alpha, Color.red(edgeColor), Color.green(edgeColor), Color.blue(edgeColor));
        // Stops clear, clear, edge, edge sit at 0, inner, outer and 1. From the centre to inner
        // the overlay stays clear, between inner and outer the edge colour fades in, and the rest
        // is full edge colour. The default feather 0.7 gives inner 0.21 and outer 0.91; feather 0
        // puts both at 0.7.
        float inner = EDGE * (1.0f - vignetteFeather);
        float outer = EDGE + (1.0f - EDGE) * vignetteFeather;
        vignettePaint.setShader(new RadialGradient(0, 0, BASE_RADIUS, new int[]{clear, clear, edge, edge},
                new float[]{0, inner, outer, 1}, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Intensity 0 would draw a fully transparent overlay, so drawing is skipped, as it is when
        // there is no image.
        if (vignetteIntensity == 0 || getDrawable() == null) {
            return;
        }
        // The bitmap rect follows zoom and pan; it is relative to the padded content area.
        vignetteRect.set(getBitmapRect());
        vignetteRect.offset(getPaddingLeft(), getPaddingTop());
        // Scales the radius of 100 to half the bitmap's diagonal, so stop 1 lands exactly on its
        // corners; a 600 × 800 bitmap has a half diagonal of 500 and a scale of 5.
        float scale = (float) Math.hypot(vignetteRect.width(), vignetteRect.height()) / 2.0f / BASE_RADIUS;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(vignetteRect.centerX(), vignetteRect.centerY());
        vignettePaint.getShader().setLocalMatrix(shaderMatrix);
        // Drawing is limited to the bitmap's rectangle, so the padding and any space around a
        // zoomed-out image stay untouched.
        canvas.drawRect(vignetteRect, vignettePaint);
    }
}
