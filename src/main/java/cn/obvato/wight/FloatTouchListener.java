/*
 * Makes a view in an AbsoluteLayout draggable inside a rectangle. onTouch reads raw screen
 * coordinates, turns them into layout positions relative to the bounds, and moves the view through
 * moveTo, which clamps it. A gesture only becomes a drag after moving past the system touch slop,
 * and until then events return false so the view's own click handling still runs. When a drag is
 * released, the view snaps to the nearer left or right edge and the callback receives its final
 * position.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsoluteLayout;

/**
 * 悬浮按钮拖动：在给定区域内跟手移动，松手后贴到最近的左/右边缘；
 * 没有拖动时不消费事件，按钮的点击照常生效
 */
@SuppressWarnings("deprecation")
public class FloatTouchListener implements View.OnTouchListener {

	public interface FloatButtonCallback {
		void onTouch();

		/**
		 * @param keyword 贴边方向 0左 1右
		 * @param x_factor 横向位置占可移动宽度的比例
		 */
		void onPositionChanged(int left, int top, int keyword, float x_factor);
	}

	private Rect mBounds;
	private View mFloatView;
	private AbsoluteLayout.LayoutParams mParams;
	private int mTopOffset, mEdgePadding, mTouchSlop;
	private float mDownX, mDownY, mOffsetX, mOffsetY;
	private boolean mDragging;
	private FloatButtonCallback mCallback;

	/**
	 * @param bounds 可移动区域(屏幕坐标)
	 * @param topOffset 区域顶端在屏幕上的y
	 * @param edgePadding 贴边时离边缘的距离(px)
	 */
	public FloatTouchListener(Context context, Rect bounds, View floatView,
			AbsoluteLayout.LayoutParams params, int topOffset, int edgePadding) {
		mBounds = bounds;
		mFloatView = floatView;
		mParams = params;
		mTopOffset = topOffset;
		mEdgePadding = edgePadding;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setFloatButtonCallback(FloatButtonCallback callback) {
		mCallback = callback;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float rawX = event.getRawX(), rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = rawX;
			mDownY = rawY;
			// Keeps the finger's offset inside the view so the view does not jump to put its
			// corner under the finger. mParams.x and y are measured from the bounds' left edge and
			// from topOffset.
			mOffsetX = rawX - mBounds.left - mParams.x;
			mOffsetY = rawY - mTopOffset - mParams.y;
			mDragging = false;
			if (mCallback != null) {
				mCallback.onTouch();
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// While movement stays under the slop on both axes, the gesture can still end as a
			// click.
			if (!mDragging && Math.abs(rawX - mDownX) < mTouchSlop && Math.abs(rawY - mDownY) < mTouchSlop) {
				return false;
			}
			mDragging = true;
			moveTo((int) (rawX - mBounds.left - mOffsetX), (int) (rawY - mTopOffset - mOffsetY));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			// Clears the pressed state the view took on the down event, which the view handled
			// because down returned false, so a drag does not leave it highlighted.
			v.setPressed(false);
			int maxX = mBounds.width() - mFloatView.getWidth();
			// Compares the view's center with the middle of the bounds. With bounds 1000 wide, a
			// view 100 wide and x 420, the center is 470, which is below 500, so keyword is 0 and
			// the view moves to x = edgePadding.
			int keyword = mParams.x + mFloatView.getWidth() / 2 < mBounds.width() / 2 ? 0 : 1;
			moveTo(keyword == 0 ? mEdgePadding : maxX - mEdgePadding, mParams.y);
			if (mCallback != null) {
				// The ratio is 0 at x 0 and 1 at maxX. When the view is as wide as the bounds,
				// maxX is 0 and the code reports 0 instead of dividing by zero.
				mCallback.onPositionChanged(mParams.x, mParams.y, keyword,
						maxX > 0 ? (float) mParams.x / maxX : 0);
			}
			return true;
		}
		return false;
	}

	// 限制在区域内移动
	private void moveTo(int x, int y) {
		// Negative positions clamp to 0. If the view is wider than the bounds, the outer max still
		// wins and x becomes 0.
		mParams.x = Math.max(0, Math.min(x, mBounds.width() - mFloatView.getWidth()));
		mParams.y = Math.max(0, Math.min(y, mBounds.height() - mFloatView.getHeight()));
		mFloatView.setLayoutParams(mParams);
	}
}
