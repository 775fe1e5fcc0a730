/*
 * Control contract a playback service offers its screens: transport control, seeking and position
 * queries in integer units, an int-coded play mode that switchPlayMode changes and returns, and
 * the MusicItem now playing.
 */
package cn.obvato.interfaces.video;

import cn.obvato.mvc.model.MusicItem;

/**
 * 
 * 此接口定义了所有该服务应该有的方法
 * 
 */
public interface IPlayAudio {
	public void openAudio();
	public void start();
	public void pause();
	public void next();
	public void pre();
	public boolean isPlaying();
	public int getDuration();
	public int getCurrentPosition();
	
	public void seekTo(int progress);
	
	public int  switchPlayMode();
	public int getCurrentPlayMode();
	//对外提供一个获取当前播放的音频对象的方法
	public MusicItem getCurrentMusicItem();
}
