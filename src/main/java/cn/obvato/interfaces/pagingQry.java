package cn.obvato.interfaces;

/**
 * 描述：本页面用于子类 实现分页功能
 * @ClassName: pagingQry
 */
public interface pagingQry extends Qry {
	/**
	 * 描述：加载更多数据
	 * @Title: queryMore
	 */
	public void queryMore();
}
