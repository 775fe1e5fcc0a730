package cn.obvato.interfaces;

/**
 * 描述：用于网络请求返回数据
 * @ClassName: Qry
 */
public interface Qry {
	/**
	 * 描述：请求前，显示数据对话框
	 * @Title: showSuggestMsg
	 */
	public void showSuggestMsg();

	/**
	 * 描述：请求后，隐藏数据框
	 * @Title: hideSuggestMsg
	 */
	public void hideSuggestMsg();

	/**
	 * 描述：是否成功
	 * @Title: isSucceed
	 * @param @param isSucceed true 为成功，
	 *                           false 为失败
	 */
	public void isSucceed(boolean isSucceed);

	/**
	 * 描述：显示返回的数据
	 * @Title: showResult
	 */
	public void showResult(int request, Object result);

	/**
	 * 描述：数据异步请求数据方法
	 * @Title: doQuery
	 */
	public void doQuery();
}
