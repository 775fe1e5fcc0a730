/*
 * Places visible children left to right and starts a new line when the next child would pass the
 * right padding edge. onMeasure and onLayout walk the children with the same wrap rule, so the
 * measured height matches the placed positions. Children that are GONE take no space. setSpace
 * sets the gaps and requests a new layout.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

	private int horizontalSpace, verticalSpace;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置横向、纵向间距(px)
	public void setSpace(int horizontalSpace, int verticalSpace) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			// The x > left padding test lets a child wider than the line sit alone on its own
			// line, instead of wrapping before it and leaving an empty line behind.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpace;
				lineHeight = 0;
			}
			// The gap is added after every child, and the wrap test includes it. With right edge
			// 300, gap 10 and children 120 wide: the first child sits at 0, the second at 130, and
			// the third would end at 380, so it wraps.
			x += cw + horizontalSpace;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually assigned, which the parent normally bases on the width set in
		// onMeasure, so both passes wrap at the same point.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpace;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + horizontalSpace;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
