/*
 * Draws an on/off switch from three bitmaps, with the track aligned to the view's right edge and
 * the thumb following the finger while it is pressed. Touch handling updates checked, pressed and
 * currentX, and invalidate then makes onDraw repaint from those fields. onTouch relies on offsetX
 * as set by the latest onDraw. Every finished tap or drag flips the state and tells the listener
 * if one is set.
 */
package cn.com.prinerex.taskmanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.prinerex.taskmanagerfb.R;

/**
 * 自定义的滑动开关按钮
 *
 */
public class SlidButton extends View implements View.OnTouchListener {
	private boolean hasListener = false;
	private OnToggleListener toggleListener;

	private boolean checked = false;
	private boolean pressed = false;

	private Bitmap bgOnBitmap;
	private Bitmap bgOffBitmap;
	private Bitmap thumbBitmap;

	private float downX, currentX;

	private Rect leftRect;
	private Rect rightRect;

	public SlidButton(Context context) {
		super(context);
		initBitmaps();
	}

	public SlidButton(Context context, AttributeSet attr) {
		super(context, attr);
		initBitmaps();
	}

	private void initBitmaps() {
		bgOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sild_bg_on);
		bgOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sild_bg_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sild_bg_btn);

		// The thumb rests at track x 0 when off and at the right end of the track when on;
		// rightRect is measured against the off bitmap.
		leftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		rightRect = new Rect(bgOffBitmap.getWidth() - thumbBitmap.getWidth(), 0, bgOffBitmap.getWidth(),
				thumbBitmap.getHeight());

		setOnTouchListener(this);
	}

	public void setOnToggleListener(OnToggleListener listener) {
		hasListener = true;
		this.toggleListener = listener;
	}

	int offsetX, offsetY;

	@Override
	protected void onDraw(Canvas canvas) {
		float x;

		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		offsetX = getWidth() - bgOffBitmap.getWidth();
		offsetY = 9;
		matrix.postTranslate(offsetX, offsetY);
		Paint paint = new Paint();
		if (!checked) {
			canvas.drawBitmap(bgOffBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(bgOnBitmap, matrix, paint);
		}

		if (pressed) {
			// Centres the thumb under the finger: with a 100-wide track, a 40-wide thumb and
			// currentX 30, x is 10, while currentX 120 gives 80, which the clamp below lowers to
			// 60.
			if (currentX >= bgOnBitmap.getWidth()) {
				x = bgOnBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			} else {
				x = currentX - thumbBitmap.getWidth() / 2;
			}
		} else {
			if (checked) {
				x = rightRect.left;
			} else {
				x = leftRect.left;
			}
		}

		if (x < 0) {
			x = 0;
		} else if (x > bgOnBitmap.getWidth() - thumbBitmap.getWidth()) {
			x = bgOnBitmap.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, offsetX+x ,offsetY, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press to the left of the track returns false, so the rest of that gesture is not
			// handled here.
			if (event.getX() < offsetX) {
				return false;
			}
			pressed = true;
			downX = event.getX();
			// currentX is measured from the track's left edge, like the thumb's x in onDraw.
			currentX = downX - offsetX;
			break;

		case MotionEvent.ACTION_MOVE:
			currentX = event.getX() - offsetX;
			break;

		case MotionEvent.ACTION_UP:
			pressed = false;
			boolean oldState = checked;
			// The state flips on every release, however far the thumb was dragged, so a set
			// listener is called each time.
			checked = !checked;
			if (hasListener && oldState != checked) {
				toggleListener.onStateChanged(checked);
			}
			break;
		}

		invalidate();
		return true;
	}

	public void setChecked(boolean check) {
		if (check) {
			// Sets the thumb position used while pressed; setNowChoose changes only the state.
			currentX = bgOffBitmap.getWidth();
		} else {
			currentX = 0;
		}
		checked = check;
	}
	public void setNowChoose(boolean now){
		checked = now;
	}
}
