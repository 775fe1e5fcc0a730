/*
 * Runs LinearLayout's normal touch handling but always reports a touch as consumed. A touch that
 * reaches this layout and is not taken by a child therefore goes no further to the views behind
 * it.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 评论输入层：吃掉落在自身上的触摸，不让下面的列表收到
 */
public class NoTouchLinearLayout extends LinearLayout {

	public NoTouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
}
