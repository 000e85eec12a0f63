/*
 * Custom-drawn slider with ten shadow stops spread evenly over a bar, drawn with a thumb and,
 * above it, the chosen stop's shadow image. Dragging snaps the selection to the nearest stop,
 * posts a notifier for the listener and animates the thumb there with a task posted to the
 * handler. setNowPosition jumps straight to a stop without animating, and onSizeChanged reapplies
 * it once the width is known. loadShadowBitmaps must run before the first draw.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import security.calligraphy.calligraphyname.R;

public class ShadowSeekBar extends View {

	Handler handler = new Handler();
	ShadowListener valueListener;
	
        
        
	ScrollInterpolator animator = new DefaultInterpolator();
	
	/**
	 * These sizes are in dp until initSizes converts them to pixels in place, so initSizes must
	 * run only once.
	 */
	private int tickCount = 37;
	private int thumbWidth = 3;
	private int thumbHeight = 30;
	private int longTickHeight = 15;
	private int shortTickHeight = 8;
	private int tickStrokeWidth = 1;
	private int lineStrokeWidth = 2;
	private int barHeight = 30;
	private int horizontalPadding = 30;
	private int bitmapHeight = 23;
	private int barTop = 30;

	private Paint linePaint = new Paint();
	private Paint thumbPaint = new Paint();
	
	private PointF lineStart;
	private PointF lineEnd;
	private RectF thumbRect;
	private RectF bitmapRect;
	
	/**
	 * Left by onTouchEvent at the matched stop, or at 10 when none matched.
	 */
	int tickIndex = 0;
	private int selectedIndex = 0;
	/**
	 * Thumb position in pixels from the bar's left end, in the coordinates onDraw uses after its
	 * shift.
	 */
	int thumbOffset = 0;
	private int touchX;
	private boolean touching;
	/**
	 * While this is set, drags pick no new stop.
	 */
	boolean animating;

	private Bitmap[] shadowBitmaps;



	public ShadowSeekBar(Context context) {
		this(context, null);
	}

	public ShadowSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShadowSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSizes();
	}

	/**
	 * A stop set while the panel was hidden got no width to measure from; it is placed again.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setNowPosition(selectedIndex);
	}

	/**
	 * Compound assignment with a double truncates toward zero, so fractional steps are dropped at
	 * each call.
	 */
	final void shiftOffset(double x, double y) {

		thumbOffset += x;
		invalidate();
	}

	private void initSizes() {

		thumbWidth = DimenUtil.dpToPx(getContext(), thumbWidth);
		thumbHeight = DimenUtil.dpToPx(getContext(), thumbHeight);
		longTickHeight = DimenUtil.dpToPx(getContext(), longTickHeight);
		shortTickHeight = DimenUtil.dpToPx(getContext(), shortTickHeight);
		tickStrokeWidth = DimenUtil.dpToPx(getContext(), tickStrokeWidth);
		lineStrokeWidth = DimenUtil.dpToPx(getContext(), lineStrokeWidth);
		barHeight = DimenUtil.dpToPx(getContext(), barHeight);
		horizontalPadding = DimenUtil.dpToPx(getContext(), horizontalPadding);
		bitmapHeight = DimenUtil.dpToPx(getContext(), bitmapHeight);
		barTop = DimenUtil.dpToPx(getContext(), barTop);

		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_color));
		thumbPaint.setStyle(Paint.Style.FILL);
		thumbPaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_thumb_color));

		lineStart = new PointF();
		lineEnd = new PointF();
		thumbRect = new RectF();
		bitmapRect = new RectF();
		
	}
	
	/**
	 * The bar leaves half the padding on each side; onDraw's translate by half the padding centers
	 * it.
	 */
	private int getBarWidth() {
		return getWidth() - horizontalPadding;
	}
	
	/**
	 * Ten images, one per stop; onDraw reads this array at selectedIndex.
	 */
	public void loadShadowBitmaps() {
		shadowBitmaps = new Bitmap[]{
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/01.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/02.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/03.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/04.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/05.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/06.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/07.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/08.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/09.png"),
				ShadowBitmapLoader.loadBitmap(getResources(), "text/shadows/10.png"),
		};
				
	}
	
	/**
	 * The posted task gets the start time, the duration, the distance to travel and the exact end
	 * offset.
	 */
	protected void animateTo(float deltaX, float deltaY, double durationMs, int endOffset)
    {

        long startTime = System.currentTimeMillis();
        animating = true;
        handler.post(new ShadowSeekAnimation(this, durationMs, startTime, deltaX, deltaY, endOffset));
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.translate(horizontalPadding / 2f, 0);

		//base line
		lineStart.x = 0;
		// The base line runs through the middle of the band that starts barTop below the view's
		// top.
		lineStart.y = barTop + barHeight / 2f;

		lineEnd.x = getBarWidth();
		lineEnd.y = barTop + barHeight / 2f;

		linePaint.setStrokeWidth(lineStrokeWidth);
		canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, linePaint);

		//ticks
		linePaint.setStrokeWidth(tickStrokeWidth);
		// 37 ticks with every fourth one long give ten long ticks, at i = 0, 4 and so on up to 36.
		// These fall exactly on the ten stops, which are barWidth / 9 apart.
		for (int i = 0; i < tickCount; i++) {
			float x = ((float)getBarWidth() / (tickCount - 1)) * i;
			if(i % 4 == 0) {
				// Long and short ticks are both centered vertically in the band.
				lineStart.y = barTop + (barHeight - longTickHeight) / 2f;
				lineEnd.y = lineStart.y + longTickHeight;
			}else {
				lineStart.y = barTop + (barHeight - shortTickHeight) / 2f;
				lineEnd.y = lineStart.y + shortTickHeight;
			}
			lineStart.x = x;
			lineEnd.x = x;
			canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, linePaint);
		}

		//thumb View
		thumbRect.set(thumbOffset - thumbWidth / 2f, barTop, 
				thumbOffset + thumbWidth / 2f, barTop + thumbHeight);
		canvas.drawRoundRect(thumbRect, thumbWidth / 2f, thumbWidth / 2f, thumbPaint);

		// The shadow image sits at the top of the view, horizontalPadding wide and centered on the
		// thumb, so at either end it reaches into the padding.
		bitmapRect.set(thumbOffset - horizontalPadding / 2f, 0, 
				thumbOffset + horizontalPadding / 2f, bitmapHeight);
		// This fails if loadShadowBitmaps has not run; a null or recycled image is skipped.
		Bitmap bitmap = shadowBitmaps[selectedIndex];
		if(bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, new Rect(0,0, bitmap.getWidth(), bitmap.getHeight()), bitmapRect, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN sets the return value to true, which lets the view keep receiving the
		// gesture. The stop changes only on move events, so a down and up alone select nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touching = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// onDraw shifts the bar right by half the padding; the touch is taken into bar coordinates.
			touchX = Math.round(event.getX() - horizontalPadding / 2f);

			//determine which shadow tick touched
			float targetOffset = -1;
			// A stop matches when the touch is within half a stop spacing of it. Example: a width
			// of 390 px and padding of 30 px give a 360 px bar with 40 px spacing. Event x 100
			// becomes touchX 85, which is 5 from stop 2 at 80, so stop 2 is chosen.
			for (tickIndex = 0; tickIndex < 10; tickIndex++) {
				float tickOffset = ((float)getBarWidth() / 9) * tickIndex;
				if(Math.abs(touchX - tickOffset) < ((float)getBarWidth() / 9) / 2) {
					//we found the target tick
					targetOffset = tickOffset;
					break;
				}
			}

			// animate the selected shadow
			if(!animating && targetOffset != -1 && tickIndex != selectedIndex) {
				selectedIndex = tickIndex;
				
				handler.post(new ShadowListenerNotifier(this));
				
				animateTo(targetOffset - thumbOffset, 0, 80d, Math.round(targetOffset));
			}
		}

		return touching;
	}

	public void setListener(ShadowListener shadowListener) {
		this.valueListener = shadowListener;
	}
	
	/**
	 * pos must be 0 to 9 for onDraw's image lookup. Example: a 360 px bar puts stop 3 at 120 px.
	 * The index is set without notifying the listener.
	 */
	public void setNowPosition(int pos) {
		selectedIndex = pos;
		
		int targetOffset = Math.round(((float)getBarWidth() / 9) * pos);
		thumbOffset = targetOffset;
		invalidate();
		
	}

}
