/*
 * Shows one line at a time from textList in a TextSwitcher, looping through the list. scrollNext
 * increments currentId and shows the item at currentId modulo the list size. After
 * startAutoScroll, a Handler runnable repeats this every stillTime milliseconds until the view is
 * detached. A click on the text reports the index of the item currently shown.
 */
package cn.obvato.wight;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import cn.obvato.manmanapp.stkt.R;

/**
 * 竖直滚动的公告文字
 */
public class MyVerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private ArrayList<String> textList = new ArrayList<String>();
	/**
	 * Set to -1 before anything is shown, so the first scrollNext shows index 0. It keeps growing
	 * and is reduced modulo the size wherever it is used.
	 */
	private int currentId = -1;
	private long stillTime = 3000;
	private OnItemClickListener itemClickListener;
	private Handler handler = new Handler();
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			scrollNext();
			// Reschedules itself, so a single post keeps the loop running until it is removed. A
			// new stillTime takes effect from the next post.
			handler.postDelayed(this, stillTime);
		}
	};

	public MyVerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setMaxLines(1);
		t.setEllipsize(TextUtils.TruncateAt.END);
		t.setTextColor(getResources().getColor(R.color.black));
		t.setTextSize(14);
		// The switcher creates its views through makeView, so every created view gets the same
		// listener.
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three items and currentId 7, the click reports index 1.
				if (itemClickListener != null && textList.size() > 0 && currentId >= 0) {
					itemClickListener.onItemClick(currentId % textList.size());
				}
			}
		});
		return t;
	}

	public void setTextList(ArrayList<String> list) {
		// Copies the items into the view's own list and restarts at index 0. An empty list leaves
		// the current text in place, because scrollNext does nothing.
		textList.clear();
		textList.addAll(list);
		currentId = -1;
		scrollNext();
	}

	public void setTextStillTime(long time) {
		stillTime = time;
	}

	// 进出动画时长
	public void setAnimTime(long animDuration) {
		// The incoming text slides up from one parent height below into place, and the outgoing
		// text slides from its place to one height above.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
		in.setDuration(animDuration);
		out.setDuration(animDuration);
		setInAnimation(in);
		setOutAnimation(out);
	}

	public void startAutoScroll() {
		// Removing any pending post first stops repeated calls from running several loops at once.
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, stillTime);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	private void scrollNext() {
		if (textList.size() > 0) {
			currentId++;
			setText(textList.get(currentId % textList.size()));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop so the handler no longer posts updates once the view has left the window.
		handler.removeCallbacks(scrollRunnable);
		super.onDetachedFromWindow();
	}
}
