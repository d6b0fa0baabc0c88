/*
 * Shows a full-screen loading dialog with a progress bar and a top banner ad, and loads race
 * resources while it is up. The dialog, bar and ad are static, so the static show, hide and
 * updateProgress share them with the task's callbacks. onPrepare shows the dialog on
 * RaceActivity.currentActivity; compute loads the scene group, an explosion texture and model, and
 * the sound effects, reporting progress as strings that onProgress parses back into the bar.
 */
package com.belletra.jsbc.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;
import com.prirelio.wildCarMain.RaceActivity;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.game.LoadTask;
import com.belletra.jsbc.view2d.dialog.LoadingViewFactory;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.Primitives;
import com.threed.jpct.TextureManager;

/**
 * 进入游戏，完成资源加载
 */
public final class LoadingTask extends LoadTask {
    // 广告adview接口
    static AdView adView;

    // loading进度条
    private static ProgressBar progressBar;

    /**
     * Null whenever nothing is showing; isShowing reads only this field.
     */
    private static Dialog dialog;

    /**
     * Requires show() first, since progressBar is null before it and after hide().
     */
    public static void updateProgress(int progress){
        progressBar.setProgress(progress);
    }

    @SuppressWarnings("deprecation")
	public static void show(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Sizes the window to the full display in pixels; flags is assigned rather than combined,
        // so keep-screen-on is the only flag set here.
        wmlp.width = width;
        wmlp.height = height;
        wmlp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        LoadingViewFactory factory = new LoadingViewFactory(context);
        dialog = factory.create();
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        // Looked up in the factory's view, so that layout must contain R.id.progressBar.
        progressBar = (ProgressBar) factory.view.findViewById(R.id.progressBar);

        Logger.log("view2d", "show loading view");

        //加载广告
        adView = new AdView(context);
        adView.setAdUnitId(MainActivity.adUnitId);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner spans the width and sits at the top centre of the activity's content.
        params.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        ((Activity) context).addContentView(adView,params);
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("CE7DCE5945F79BBF863872D5026787EFbuild")
      .build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

    }

    /**
     * Safe to call when nothing is showing, since each view is null-checked. Music is stopped in
     * every case. The ad view is taken out of the content, so the next show() adds only its own.
     */
    public static void hide(){
        MusicPlayer.getInstance().stop();

        if(adView != null){
        	((ViewGroup) adView.getParent()).removeView(adView);
        	adView = null;
        }
        if(dialog!= null){
            dialog.dismiss();
        }
        progressBar = null;
        dialog = null;
        Logger.log("view2d", "close loading view");
    }

    public static boolean isShowing(){
        return dialog!=null;
    }

    @Override
    protected final void onPrepare() {
        show(RaceActivity.currentActivity);
    }

    @Override
    protected final void onProgress(String... values) {
        // Only the first value is used; a non-numeric string throws NumberFormatException.
        int percent = Integer.parseInt(values[0]);
        progressBar.setProgress(percent);
       
    }

    @Override
    protected final Boolean compute() {                
    	//加载资源组
        Res.sceneLoader.load("preload/preload.xml");
        //加载爆炸贴图-----
 		Texture fire = new Texture(new RGBColor(0,0,0,100));
 		// Registered under "fire" so other code can fetch the texture by that name.
 		TextureManager.getInstance().addTexture("fire", fire);

 		// Steps 3, 5 and 8 are reported in order as each loading stage finishes.
 		publishProgress("3");
 		
 		//加载爆炸模型 并放入缓存
 		Object3D baozha = Primitives.getSphere(10.0F);
 		// Cached under "baozha" for later reuse rather than placed anywhere here.
 		Res.object3DCache.put("baozha", baozha);

 		publishProgress("5");
        
        // R.raw.one stands for the whole set: once it is loaded, all fifteen loads are skipped, so
        // running the task again does not reload the sounds.
        if (!SoundPlayer.getInstance().isLoaded(R.raw.one)) {
            /* 加载音乐文件 */ 
            SoundPlayer.getInstance().load(R.raw.one);
            SoundPlayer.getInstance().load(R.raw.two);
            SoundPlayer.getInstance().load(R.raw.three);
            SoundPlayer.getInstance().load(R.raw.go);
            SoundPlayer.getInstance().load(R.raw.win);
            SoundPlayer.getInstance().load(R.raw.lost);
            SoundPlayer.getInstance().load(R.raw.motor);
            SoundPlayer.getInstance().load(R.raw.speed_up);
            SoundPlayer.getInstance().load(R.raw.eat_big_gold);
            SoundPlayer.getInstance().load(R.raw.eat_small_gold);
            SoundPlayer.getInstance().load(R.raw.last_group);
            SoundPlayer.getInstance().load(R.raw.collision);
            SoundPlayer.getInstance().load(R.raw.missible);
            SoundPlayer.getInstance().load(R.raw.mine);
            SoundPlayer.getInstance().load(R.raw.minehitted);
        }                
		publishProgress("8");     
        return true;
    }
}
