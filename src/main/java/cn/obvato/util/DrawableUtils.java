/*
 * Builds background drawables in code: a GradientDrawable from shape, radius, stroke and fill
 * values, and a StateListDrawable with a pressed and a normal state.
 */
package cn.obvato.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

	/**
	 * 生成形状背景
	 * @param shape GradientDrawable.RECTANGLE 等
	 * @param solidColor 填充色
	 * @param strokeColor 描边色
	 */
	public static GradientDrawable getShape(int shape, int radius, int strokeWeight,
			int solidColor, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWeight, strokeColor);
		drawable.setColor(solidColor);
		return drawable;
	}

	// 普通/按下两种状态的背景
	public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		// The pressed entry has to come before the empty state set, because a StateListDrawable
		// uses the first entry that matches and the empty set matches every state.
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}
}
