package cn.obvato.interfaces;

/**
 * 描述：按钮电击监听
 * @ClassName: ButtonClickListener
 */
public interface ButtonClickListener {
	/**
	 * Single callback with no arguments; the implementer decides which button it represents.
	 */
	public void onclick();
}
