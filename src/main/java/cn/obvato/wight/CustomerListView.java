/*
 * Adds two triggers to a ListView and reports them through Callback. Lifting the finger while the
 * list is at its top, more than 80dp below where it went down, calls downData. Scrolling that
 * comes to rest with the last position on screen calls loadData. The constructor builds a footer
 * holding the no-more text, which stays hidden until the page calls showFootView. Neither trigger
 * does anything until setCallback has supplied a callback.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;

/**
 * 列表：顶部下拉刷新(downData)，滑到底部加载更多(loadData)；
 * 底部提示"没有更多了"由页面用showFootView/hideFootView控制
 */
public class CustomerListView extends ListView implements AbsListView.OnScrollListener {

	public interface Callback {
		// 下拉刷新
		void downData();
		// 加载更多
		void loadData();
	}

	private Callback mCallback;
	private TextView footText;
	/**
	 * Y of the last down event in pixels. -1 means no down has been seen since the last up, so an
	 * up without a matching down never refreshes.
	 */
	private float downY = -1;

	public CustomerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 外包一层，隐藏文字时底部不占高度
		LinearLayout foot = new LinearLayout(context);
		footText = new TextView(context);
		footText.setText(R.string.listview_foot_nomore);
		footText.setTextColor(getResources().getColor(R.color.listview_foot_text));
		footText.setGravity(Gravity.CENTER);
		// 12dp converted to pixels, for example 36 at density 3.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footText.setPadding(0, pad, 0, pad);
		footText.setVisibility(GONE);
		foot.addView(footText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Added as a non-selectable footer. Because the footer counts in getCount, the last
		// visible position equal to getCount()-1 means the footer row itself is on screen.
		addFooterView(foot, null, false);
		setOnScrollListener(this);
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void showFootView() {
		footText.setVisibility(VISIBLE);
	}

	public void hideFootView() {
		footText.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 在顶部下拉超过80dp即刷新
			boolean atTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			// At the top means position 0 is first and its top edge has not scrolled above the
			// list, and an empty list also counts. At density 2 the finger must travel more than
			// 160px downward.
			if (mCallback != null && downY >= 0 && atTop
					&& ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
				mCallback.downData();
			}
			downY = -1;
			break;
		}
		// The event is always passed on to ListView, so ordinary scrolling and clicks keep working
		// and the refresh check never consumes a touch.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on every stop at the bottom, so stopping there again calls loadData again, once per
		// stop.
		if (scrollState == SCROLL_STATE_IDLE && mCallback != null
				&& getLastVisiblePosition() == getCount() - 1) {
			mCallback.loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
