/*
 * Converts dp to pixels using the display density, adding 0.5 before the int cast to round; for
 * example, 3 dp at density 1.5 gives 5 px.
 */
package cn.obvato.util;

import android.content.Context;

public class DisplayUtils {

	// dp 转 px
	public static int dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
