/*
 * Two setup hooks for video screens: one builds the views and the other loads their data.
 */
package cn.obvato.interfaces.video;

/**
 * 
 * 基类的接口定义：初始化界面，初始化数据
 * 
 */
public interface BaseInterface {
	public void initViewVideo();
	public void initDataVideo();
}
