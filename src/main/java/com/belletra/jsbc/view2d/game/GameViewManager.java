/*
 * Holds the 2D overlay for one race as a process-wide singleton: createSingleton builds it once
 * from an Activity, and getInstance throws until then. The constructor picks a normal-stage HUD or
 * a bonus-stage GoldPanel from PlayerData.mapIndex, and most methods repeat that check to send
 * time, button, lap and coin updates to the matching panel. showGuide runs first and either shows
 * a guide screen or goes on to showStartView; attachRootView puts the panel into the container,
 * and showFinishView replaces the container's contents with a result screen. release clears the
 * singleton and nulls the activity, container and root view, so this object cannot be reused
 * afterwards.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.state.AppState;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportSession;
import com.belletra.jsbc.view2d.dialog.GamePauseDialogBuilder;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.util.ResultDisplay;

/**
 * 2D赛道View控制器<br/>
 * <p>
 * control every level 2D track
 */
public class GameViewManager {

    /**
     * Package-visible so GuideNormalClickListener can save player data with it; release sets it to
     * null.
     */
    Activity activity; // 2D赛道Activity

    /**
     * Set by showFinishView; while it is non-null, showPauseDialog will not open the dialog.
     */
    private View overlayView; // 保存当前显示的结束界面
    Dialog pauseDialog = null; // 暂停对话框
    private ViewGroup viewContainer; // 2D赛道根View容器(整个2DView)
    /**
     * Set to "第一次" plus raceTitle when a guide is shown, on either stage type.
     */
    String firstLaunchKey = null;

    private ViewGroup rootView; // 赛道根View
    private GameHud hud; // 普通赛道Panel
    private GoldPanel goldPanel; // 黄金赛道按钮Panel

    private GameNoticeView noticeView; // 特效控制器
    private GameStartView startView; // 赛车登场页面

    /**
     * Created once by createSingleton and cleared by release, after which createSingleton can
     * build a new manager.
     */
    private static GameViewManager instance; // 实例
    /**
     * Stays 0 until setTotalLaps; setLap compares the current lap against it.
     */
    private int totalLaps;

    String raceTitle;
    /**
     * These three values are cached from the update calls so showFinishView can pass them to the
     * result screens.
     */
    private long goldMoney;
    private int rank;
    private long raceTime;

    /**
     * Exactly one of hud and goldPanel is created, chosen by the map index; the other
     * stays null. HUD-only methods such as setLap, showMessage, setRank,
     * setSpeed and setTotalLaps throw NullPointerException on a bonus stage. updateGoldMoney
     * throws on a normal stage.
     */
    private GameViewManager(Activity activity) {
        this.activity = activity;
        // The container must be a RelativeLayout, because showFinishView adds children with
        // RelativeLayout.LayoutParams.
        this.viewContainer = (RelativeLayout) this.activity.findViewById(R.id.view_2d);

        // 赛车登场页面
        startView = new GameStartView(activity);

        // 普通赛道的赛道Panel
        if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            hud = new GameHud(activity);

            rootView = (ViewGroup) hud.getView();
        } else {
            // 金币赛道的ROOTVIEW
            goldPanel = new GoldPanel(activity);
            rootView = (ViewGroup) goldPanel.getGoldView();
        }

        noticeView = new GameNoticeView(activity);

        // 初始化暂停时显示的对话框
        GamePauseDialogBuilder builder = new GamePauseDialogBuilder(activity);
        builder.setContinueListener(new PauseContinueClickListener(this));
        builder.setAgainListener(new PauseAgainClickListener(this));
        builder.setExitListener(new PauseExitClickListener(this));
        // 根据是否是黄金关卡.是则显示黄金关卡的ui,否则显示普通关卡的ui
        pauseDialog = builder.build(!ResultDisplay.isBonusStage(PlayerData.mapIndex));
        raceTitle = Race.getRaceTitle();
    }

    public static GameViewManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("should call GameViewManager.createSingleton() first!");
        }
        return instance;
    }

    /**
     * Does nothing if an instance already exists, even when given a different Activity; release
     * must run first for a fresh one.
     */
    public static void createSingleton(Activity activity) {
        if (instance == null) {
            instance = new GameViewManager(activity);
        }
    }

    // 清除结束界面并关闭暂停对话框
    private void dismissCurrentView() {
        // Only drops the reference; the overlay stays in the container unless the caller removes
        // it.
        if (overlayView != null) {
            // 非空判断
            overlayView = null;
        }
        if (pauseDialog != null) {
            pauseDialog.dismiss();
        }
    }

    /**
     * 显示游戏准备视图（登场页）
     */
    final void showStartView() {
        if (activity != null) {
            FrameLayout gameStartContainerView = (FrameLayout) activity.findViewById(R.id.game_start);
            if (gameStartContainerView != null) {
                // Clearing the container first lets startView be added again on a repeat call,
                // since addView throws for a view that already has a parent.
                gameStartContainerView.removeAllViews();
                startView.setVisibility(View.VISIBLE);
                gameStartContainerView.addView(startView);
                // The glare notice plays only on normal stages.
                if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
                    // 显示游戏登场的时候的炫光动画
                    noticeView.showSuccessNotice();
                }
            } else {
                throw new RuntimeException("GameViewManager.showStartViewNow: layout == null");
            }
        } else {
            throw new RuntimeException("GameViewManager.showStartViewNow: mActivity == null");
        }
    }

    /**
     * 当前圈数发生改变
     *
     * @param lap lap
     */
    public final void setLap(int lap) {
        // 更新当前圈数
        hud.setCurrentLap(lap);
        // Example: with totalLaps 3, setLap(3) updates the HUD and shows the last-lap notice,
        // while setLap(2) only updates the HUD.
        if (lap == totalLaps) {
            // 到达最后一圈
            noticeView.showLastNotice();
        }
    }

    public final void updateGoldMoney(long coins) {
        //更新当前所有金币数
        goldMoney = coins;
        // GoldPanel also moves coins into the player's money once enough have piled up since the
        // last transfer.
        goldPanel.collectGold(coins);
    }

    public final void showMessage(String text) {
        hud.showFreeItem(text);
    }

    public final void startSpeedUpRefresh() {
        if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            // Starts a new thread on every call, on normal stages only.
            new Thread(new DelayedSpeedUpRefreshTask(hud)).start();
        }
    }

    public final void setRank(int rank) {
        hud.setCurrentRanking(rank);
        // Kept for the FinishResultView built in showFinishView.
        this.rank = rank;
    }

    public final void setRaceTime(long raceTime) {
        //赛道时间更新
        this.raceTime = raceTime;
        if (ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            goldPanel.updateTimeDisplay(raceTime);
        } else {
            // 更改赛道时间
            hud.updateTime(raceTime);
        }
    }

    /**
     * 恢复Panel按钮可用
     */
    public final void resetPanel() {
        if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            hud.enableButtons();
        } else {
            goldPanel.enableButtons();
        }
    }

    public final void setSpeed(int speed) {
        this.hud.updateSpeed(speed);
    }

    public final void attachGoldPanel() {
        // Meant for leaving the finish overlay: showFinishView already took rootView out of the
        // container, so adding it back does not hit a view that still has a parent.
        viewContainer.removeView(overlayView);
        attachRootView();
    }

    public final void setTotalLaps(int laps) {
        hud.setTotalLaps(laps);
        this.totalLaps = laps;
    }

    /**
     * 释放视图资源<br/>
     * <p>
     * Free the resources of these Views now!
     */
    public final void release() {
        // 当比赛结束时，销毁视图
        if (hud != null) {
            hud.hideFreeItem();
        }

        // Clearing the singleton lets a later createSingleton build a fresh manager for the next
        // race.
        if (instance != null) {
            instance = null;
        }

        // Views are emptied before their references are dropped, and dismissCurrentView runs while
        // pauseDialog is still set.
        rootView.removeAllViews();
        rootView = null;

        dismissCurrentView();

        activity = null;

        viewContainer.removeAllViews();
        viewContainer = null;

        noticeView = null;
    }

    public final void resetGame() {
        // Resets only normal stages; on a bonus stage this method changes nothing.
        if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            hud.hideFreeItem();
            hud.hideHitAnimations();

            // setLap(0) also shows the last-lap notice whenever totalLaps is 0.
            setLap(0);
            setRank(0);
            setSpeed(0);
            // Goes to the HUD branch of setRaceTime, because this is a normal stage.
            setRaceTime(0);

            dismissCurrentView();
        }
    }

    public final void attachRootView() {
        // 把赛道根View加入容器
        viewContainer.addView(rootView);
    }

    /**
     * 显示当前界面
     */
    public final void showFinishView() {
        // 如果是金币模式
        if (ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            // Clears the first-run gold guide flag in memory; no save happens here.
            if (PlayerData.goldGuide) {
                // 关闭黄金关卡的第一次引导
                PlayerData.goldGuide = false;
            }
            viewContainer.removeAllViews();

            // Passes both the total coins collected and the part already added to the player's
            // money by collectGold.
            FinishGoldView view = new FinishGoldView(activity, goldMoney,
                    goldPanel.getPaidGoldMoney());
            overlayView = view.getView();
            // MATCH_PARENT in both directions makes the gold result fill the RelativeLayout
            // container.
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewContainer.addView(overlayView, rParams);
        } else {
            // 其余模式
            viewContainer.removeAllViews();
            // Closes any pause dialog and drops the old overlay reference before the new result
            // view is assigned.
            dismissCurrentView();

            // 新建结束界面
            FinishResultView view = new FinishResultView(activity, rank, raceTime);
            overlayView = view.showWinLostView();
            viewContainer.addView(overlayView);
        }
    }

    public final void showGuideHand() {
        noticeView.showGuideHand();
    }

    public final void showMineHit() {
        noticeView.showMineHit();
    }

    public final void showMissileHit() {
        noticeView.showMissileHit();
    }

    public final void showPauseDialog() {
        // 显示游戏暂停对话框
        MusicPlayer.getInstance().pause();
        // Music pauses even when the dialog is not shown; the dialog opens only with no finish
        // overlay set and when it is not already showing.
        if (overlayView == null && (pauseDialog == null || !pauseDialog.isShowing())) {
            pauseDialog.show();
        }
    }

    /**
     * 显示赛道开始游戏时的引导(用户提示对话框)<br/>
     * <p>
     * Show guide GUI on race screen to tell user to how to play
     */
    public final void showGuide() {
        ReportSession sessionReport = Report.sessionSdk;
        AppState.computeDifficultyBonus();
        // Panel buttons stay disabled until resetPanel is called.
        if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            hud.disableButtons();
        } else {
            goldPanel.disableButtons();
        }

        if (ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
            // 如果是黄金赛道
            if (PlayerData.goldGuide) {
                // 第一次播放黄金赛道,显示引导图片
                View guideView = rootView.findViewById(R.id.gold_guide);
                guideView.setVisibility(View.VISIBLE);
                guideView.setOnClickListener(new GuideGoldClickListener(this));
            } else {
                showStartView();
            }
        } else if (PlayerData.guide) {
            // 普通赛道查看引导小贴士
            this.firstLaunchKey = "第一次" + raceTitle;
            // ViewStub.inflate replaces the stub in the layout, so on a repeat call findViewById
            // returns null and the flow goes straight to showStartView.
            ViewStub guideVS = (ViewStub) rootView.findViewById(R.id.normal_guide);

            if (guideVS != null) {
                View guideView = guideVS.inflate();
                guideView.setOnClickListener(new GuideNormalClickListener(this));
            } else {
                showStartView();
            }
        } else {
            showStartView();
        }
    }
}
