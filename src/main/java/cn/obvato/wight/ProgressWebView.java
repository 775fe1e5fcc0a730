/*
 * A WebView that adds a 3dp-high horizontal ProgressBar at its top-left corner as a child view.
 * The bar follows the page progress that the chrome client reports and hides when progress reaches
 * 100.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {

	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any value below 100 shows the bar again, so a new page load brings it back. A
				// later setWebChromeClient call would replace this client and stop the updates.
				progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
				progressbar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
