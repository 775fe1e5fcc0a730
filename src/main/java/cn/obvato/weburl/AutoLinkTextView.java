/*
 * TextView that turns web addresses in the text it is given into link spans and makes them
 * clickable through LinkMovementMethod.
 */
package cn.obvato.weburl;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本中的网址自动变为可点击链接
 */
public class AutoLinkTextView extends TextView {

	public AutoLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// null becomes an empty string, and the text is stored as SPANNABLE so the spans added by
		// Linkify are kept.
		SpannableString s = new SpannableString(text == null ? "" : text);
		Linkify.addLinks(s, Linkify.WEB_URLS);
		super.setText(s, BufferType.SPANNABLE);
	}
}
