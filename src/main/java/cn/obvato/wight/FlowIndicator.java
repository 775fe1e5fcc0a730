/*
 * Draws count dots in a row centered in the view and paints the dot at index seleted in the
 * selected color. setCount re-measures and redraws, while setSeletion only redraws. Dots have a
 * 3dp radius with 8dp gaps, and an index outside 0..count-1 highlights no dot.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.obvato.manmanapp.stkt.R;

/**
 * 轮播图下方的圆点指示器
 */
public class FlowIndicator extends View {

	private int count;
	private int seleted;
	private float radius, space;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 8 * density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setSeletion(int index) {
		seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is count diameters plus count-1 gaps. At density 2 with 4 dots that gives 4*12 +
		// 3*16 = 96px before padding, and 0 dots give 0.
		int w = (int) (count * 2 * radius + Math.max(0, count - 1) * space) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = count * 2 * radius + Math.max(0, count - 1) * space;
		// Starts at the first dot's center, offset so the whole row is centered in the actual
		// width rather than aligned to the padding.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(getResources().getColor(i == seleted
					? R.color.indicator_selected : R.color.indicator_normal));
			canvas.drawCircle(x + i * (2 * radius + space), y, radius, paint);
		}
	}
}
