/*
 * Shows the guide layout. Tapping enter records that the guide was seen, opens MainActivity
 * without pushing this page, and finishes the guide so back does not return to it.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;

/**
 * 首次启动的引导页，离开后不再显示
 */
public class GuidanceActivity extends BaseActivityNoTime implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_guidance);
		findViewById(R.id.guidance_enter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// FirstActivity 只在 lunch 为 "lunch" 时跳过引导页
		preferencesUtil.setLunch("lunch");
		Intent mainintent = new Intent(this, MainActivity.class);
		// false: the guide is not kept on the page stack, since it finishes on the next line.
		ScreenManager.getScreenManager().StartPage(this, mainintent, false);
		finish();
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
