/*
 * Replaces Gallery's fling with a single arrow-key step, so one fling moves exactly one item in
 * the direction of the swipe. When size is 1 or less, a fling moves nothing.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 首页轮播：每次滑动只翻一页，只有一张图时不翻页
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {

	private int size;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 图片张数
	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Swiping right, where the end x is greater than the start, sends DPAD_LEFT to show the
		// previous item. The fling is reported as handled in every case.
		if (size > 1) {
			onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
					: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}
}
