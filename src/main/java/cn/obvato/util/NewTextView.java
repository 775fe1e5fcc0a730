/*
 * Adds nothing beyond AutoLinkTextView's two-argument constructor, so it behaves exactly like its
 * parent.
 */
package cn.obvato.util;

import android.content.Context;
import android.util.AttributeSet;

import cn.obvato.weburl.AutoLinkTextView;

/**
 * 文章正文，网址可点击
 */
public class NewTextView extends AutoLinkTextView {

	public NewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
