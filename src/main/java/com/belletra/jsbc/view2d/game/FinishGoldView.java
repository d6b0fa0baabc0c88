/*
 * Builds the gold-race result screen and settles its payout, all inside the constructor. The
 * collected gold is scaled by GoldRace.goldMultiplier, shown together with the multiplier, stored
 * as the current map's last gold result and saved. Money is then credited against paidGoldNum, and
 * a banner ad is added straight to the activity. The menu and next buttons send game handler
 * messages through their listeners, and getView hands the inflated layout to the caller.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportFormatter;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

public final class FinishGoldView {
	private Activity activity;
	private View view;
	/**
	 * Holds collectedGold until it is multiplied, e.g. 120 collected at a multiplier of 2 becomes
	 * 240.
	 */
	private long goldNum = 0;// 最后实际金额

	/**
	 * @param activity
	 * @param collectedGold  获得的金币数量！！！
	 * @param paidGoldNum  上次通过采集获得的金币数量
	 */
	public FinishGoldView(Activity activity, long collectedGold, long paidGoldNum) {
		this.activity = activity;

		goldNum = collectedGold;

		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.finish_gold, null);
		
		// 显示获得的金币
		ViewGroup num = (ViewGroup) view.findViewById(R.id.gold_finish_gold_num);
		// Scaling comes before the display, the stored map result and the comparison with
		// paidGoldNum, so all three use the multiplied amount.
		goldNum = goldNum * GoldRace.goldMultiplier;
		ResultDisplay.showNumber(num, this.activity, goldNum, 50);

		view.findViewById(R.id.gold_finish_menu).setOnClickListener(new FinishGoldMenuClickListener(this));
		view.findViewById(R.id.gold_finish_next).setOnClickListener(new FinishGoldNextClickListener(this));
		
		// 获得倍数
		ViewGroup group = (ViewGroup) view.findViewById(R.id.gold_beishu);
		// A multiplier of 1 hides the x sign and the multiplier digits; the digits are filled in
		// below either way.
		if(GoldRace.goldMultiplier == 1){
			view.findViewById(R.id.finish_gold_x_text).setVisibility(View.GONE);
			group.setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.finish_gold_x_text).setVisibility(View.VISIBLE);
			group.setVisibility(View.VISIBLE);
		}
		
		ResultDisplay.showNumber(group, this.activity, GoldRace.goldMultiplier, 51);
		
		// 设置采金获得的金币数
		switch(PlayerData.mapIndex){
		case 50:
			PlayerData.lastGetGoldRack50 = goldNum;
			break;
		case 51:
			PlayerData.lastGetGoldRack51 = goldNum;
			break;
		case 52:
			PlayerData.lastGetGoldRack52 = goldNum;
			break;
		default:
			throw new RuntimeException("id error=="+PlayerData.mapIndex);
		}
		
		// This save keeps the stored map result even when no money changes below; a credit saves a
		// second time.
		PlayerDataManager.savePlayerData(this.activity);
		
		// 记录
		ReportFormatter formatter = Report.formatter;
		// Only the gain over paidGoldNum is credited, e.g. 240 now after 150 recorded adds 90.
		// An equal amount adds nothing and a smaller one throws.
		if(paidGoldNum != goldNum){
			if(goldNum > paidGoldNum){
				PlayerData.setMoney(PlayerData.getMoney() + (int)(goldNum-paidGoldNum));
				PlayerDataManager.savePlayerData(this.activity);
			}else{
				throw new RuntimeException("gold num is error! paidGoldNum = "+paidGoldNum + ",  goldNum =" + goldNum);
			}
		}
		
		// 添加广告
		AdView adView = new AdView(activity);
		adView.setAdUnitId(MainActivity.adUnitId);
		adView.setAdSize(AdSize.BANNER);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		activity.addContentView(adView, lp);
		
		// 广告发送请求
		adView.loadAd(new AdRequest.Builder().addTestDevice("CE7DCE5945F79BBF863872D5026787EFbuild").build());
	}

	/**
	 * Returns the layout inflated with no parent, so the caller must place it.
	 */
	public final View getView() {
		return view;
	}
}
