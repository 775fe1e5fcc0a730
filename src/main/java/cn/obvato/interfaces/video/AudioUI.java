package cn.obvato.interfaces.video;

import cn.obvato.mvc.model.MusicItem;

/**
 * 
 * 
 * 播放音乐的界面的统一接口
 * 
 */
public interface AudioUI {
	//更新界面
	public void updateUI(MusicItem item, int currentPosition);
	//当Activity销毁的时候
	public void onRelease();
	
}
