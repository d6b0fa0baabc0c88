/*
 * Builds and runs the bonus-stage panel: it inflates the layout, wires the four item buttons, the
 * control-mode switch and the pause button, and draws item counts, coins and time. Item ids 1 to 4
 * stand for the double, attrace, nitrogen and overtime counts in PlayerData, and addOneItem,
 * applyItemEffect, useItem2D, refreshItemCounts and buyItem all use that mapping. Using an item
 * whose count is above zero sends an ItemMessenger message, takes one from the count and saves;
 * with none left it starts a payment through Fee. collectGold moves collected coins into the
 * player's money in batches and records the transferred total in paidGoldMoney.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayProduct;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.util.ResultDisplay;

import java.util.Date;

/**
 * 黄金赛道Panel<br/>
 * <p>
 * Manager all Views on gold race screen
 */
public final class GoldPanel {

    /**
     * Used to inflate the layout, draw number images and save player data.
     */
    Activity activity;
    private View goldView; // 2D赛道Panel根View(全部的View)

    // 代表道具的View
    private View doubleButton; // 双倍奖励按钮
    /**
     * buyItem starts a payment only while this is null or not showing.
     */
    private Dialog dialog;
    private View attraceButton; // 吸金石图标View
    private View nitrogenButton; // 加速氮气
    private View timeAddButton; // 加时图标View

    private View pauseButton; // 暂停按钮
    View gravityButton; // 重力感应按钮
    /**
     * Coin total at the last transfer into the player's money; every new panel starts it at 0.
     */
    private long paidGoldMoney; // 上次存入的金币数

    /**
     * 构造函数
     *
     * @param activity gold race activity
     */
    @SuppressLint("InflateParams")
    public GoldPanel(Activity activity) {
        this.activity = activity;

        // get the gold view
        goldView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.game_view_2d_gold, null);

        doubleButton = goldView.findViewById(R.id.gold_double);
        attraceButton = goldView.findViewById(R.id.gold_attrace);
        nitrogenButton = goldView.findViewById(R.id.gold_nitrogen);
        timeAddButton = goldView.findViewById(R.id.gold_timeadd);

        // add event listener
        doubleButton.setOnClickListener(new DoublePrizeClickListener(this));
        attraceButton.setOnClickListener(new AttraceClickListener(this));
        nitrogenButton.setOnClickListener(new FirstActionClickListener(this));
        timeAddButton.setOnClickListener(new SecondActionClickListener(this));

        // 初始化各道具数值
        refreshItemCounts(0);

        //add GravityControl button;
        gravityButton = goldView.findViewById(R.id.gold_gravity);
        // Mode 0 shows the gravity image; any other value shows the touch image.
        if (PlayerData.operationMode == 0) {
            gravityButton.setBackgroundResource(R.drawable.game_gravity);
        } else {
            gravityButton.setBackgroundResource(R.drawable.game_touch);
        }
        // 重力感应和触控操作之间的转换
        gravityButton.setOnClickListener(new ControlModeClickListener(this));

        pauseButton = goldView.findViewById(R.id.game_pause);

        // 暂停按钮添加事件处理
        pauseButton.setOnClickListener(new PauseClickListener(this));
        // A stored time of 0 means this map has no record time yet, so the current time is stored
        // once and saved right away.
        if (ResultDisplay.getRecordTime(PlayerData.mapIndex) == 0) {
            // 初始化黄金赛道时间
            Date date = new Date();
            ResultDisplay.updateRecordTime(PlayerData.mapIndex, date.getTime());
            Log.i("goldrace_time", "recordGoldTime = " + date.getTime());
            // 更新后记录存档
            PlayerDataManager.savePlayerData(this.activity);
        }
        paidGoldMoney = 0;
    }

    // 对应道具个数加1
    static void addOneItem(int itemId) {
        applyItemEffect(itemId, 1);
    }

    // 按道具类型(1-4)增减道具个数
    static void applyItemEffect(int itemId, int delta) {
        // Applies no range check; the use methods call consumeItem only when the count is above
        // zero, so that path cannot push a count below zero.
        switch (itemId) {
            case 1:
                PlayerData.setDoubleItem(PlayerData.getDoubleItem() + delta);
                break;
            case 2:
                PlayerData.setAttrace(PlayerData.getAttrace() + delta);
                break;
            case 3:
                PlayerData.setNitrogen(PlayerData.getNitrogen() + delta);
                break;
            case 4:
                PlayerData.setOverTime(PlayerData.getOverTime() + delta);
                break;
            default:
                throw new RuntimeException("错误的道具类型：" + itemId);
        }
    }

    // 按道具类型(1-4)使用道具
    static void useItem2D(GoldPanel panel, int itemId) {
        Log.i("msg", "useItem2D()");
        // Maps ids to the same methods the buttons call; any id outside 1 to 4 throws.
        switch (itemId) {
            case 1:
                panel.useDoublePrize();
                break;
            case 2:
                panel.useAutoEatGold();
                break;
            case 3:
                panel.useAddSpeed();
                break;
            case 4:
                panel.useAddTime();
                break;
            default:
                throw new RuntimeException("错误的道具类型：" + itemId);
        }
    }

    /**
     * 刷新道具数
     *
     * @param itemId 道具类型(1-4), 0为全部
     */
    private void refreshItemCounts(int itemId) {
        // Id 0 calls this method once for each id from 1 to 4. Each case reads the current count
        // from PlayerData and draws it into its own layout.
        switch (itemId) {
            case 0:
                refreshItemCounts(1);
                refreshItemCounts(2);
                refreshItemCounts(3);
                refreshItemCounts(4);
                break;
            case 1:
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = -5;
                LinearLayout layoutdouble = (LinearLayout) goldView.findViewById(R.id.gold_double_num);
                int doubleNum = PlayerData.getDoubleItem();
                ResultDisplay.showNumber(layoutdouble, activity, doubleNum, 0);
                break;
            case 2:
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.leftMargin = -5;
                LinearLayout layoutattrace = (LinearLayout) goldView.findViewById(R.id.gold_attrace_num);
                int attraceNum = PlayerData.getAttrace();
                ResultDisplay.showNumber(layoutattrace, activity, attraceNum, 0);
                break;
            case 3:
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = -5;
                LinearLayout layoutnitrogenNum = (LinearLayout) goldView.findViewById(R.id.gold_nitrogen_num);
                int nitrogen = PlayerData.getNitrogen();
                ResultDisplay.showNumber(layoutnitrogenNum, activity, nitrogen, 0);
                break;
            case 4:
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.leftMargin = -5;
                LinearLayout layouttimeNum = (LinearLayout) goldView.findViewById(R.id.gold_time_num);
                int addTime = PlayerData.getOverTime();
                ResultDisplay.showNumber(layouttimeNum, activity, addTime, 0);
                break;
            default:
                throw new RuntimeException("道具id错误");
        }
    }

    /**
     * Steps run in order: decrease the count, redraw only that count, then save.
     */
    private void consumeItem(int itemId) {
        // 点击对应的道具个数减1
        applyItemEffect(itemId, -1);
        // 刷新道具个数显示
        refreshItemCounts(itemId);
        PlayerDataManager.savePlayerData(activity);
    }

    /**
     * 购买道具
     *
     * @param itemId 道具类型(1-4)
     */
    private void buyItem(int itemId) {

        // While dialog is showing, the method returns without starting a payment or redrawing the
        // counts.
        if (dialog == null || !dialog.isShowing()) {

            String itemTag;
            switch (itemId) {
                case 1:
                    itemTag = "DoublePrize";
                    break;
                case 2:
                    itemTag = "AutoEatGold";
                    break;
                case 3:
                    itemTag = "AddSpeed";
                    break;
                case 4:
                    itemTag = "AddTime";
                    break;
                default:
                    throw new RuntimeException("错误的黄金赛道道具类型： " + itemId);
            }

            // ItemPayResult receives the result for this item id.
            Fee.getInstance().payWithDialog(itemTag, new ItemPayResult(this, itemId));
            // Redraws all four counts as soon as the payment call returns.
            refreshItemCounts(0); // change the num of props view
        }

    }

    /**
     * 使用道具：双倍奖励<br/>
     * check it's enough and use the item in game
     * <p>
     * if there is not enough, then let the user pay for the item
     */
    final void useDoublePrize() {
        // With a count of 0 or less and no product named "DoublePrize" from Fee, the click does
        // nothing.
        if (PlayerData.getDoubleItem() > 0) {
            // 个数大于零
            ItemMessenger.useItem("DoublePrize", null);
            // 点击对应的道具个数减1
            consumeItem(1);
        } else {
            // 个数小于1 支付获得道具
            PayProduct payProduct = Fee.getInstance().findItem("DoublePrize");
            if (payProduct != null) {
                String description = payProduct.description;
                buyItem(1);
            }
        }
    }

    /**
     * 使用道具：吸金石
     */
    final void useAutoEatGold() {
        if (PlayerData.getAttrace() > 0) {
            // 个数大于0
            // 发送吸金石的作用消息
            ItemMessenger.useItem("AutoEatGold", null);
            // 点击后对应的道具个数减1
            consumeItem(2);
        } else {
            // 个数小于1 支付获得道具
            PayProduct payProduct = Fee.getInstance().findItem("AutoEatGold");
            if (payProduct != null) {
                String description = payProduct.description;
                buyItem(2);
            }
        }
    }

    /**
     * 使用道具：氮气
     */
    final void useAddSpeed() {
        // Same pattern as useDoublePrize, for item id 3.
        if (PlayerData.getNitrogen() > 0) {
            ItemMessenger.useItem("AddSpeed", null);
            consumeItem(3);
        } else {
            PayProduct payProduct = Fee.getInstance().findItem("AddSpeed");
            if (payProduct != null) {
                String description = payProduct.description;
                buyItem(3);
            }
        }
    }

    /**
     * 使用道具：时间
     */
    final void useAddTime() {
        // Same pattern as useDoublePrize, for item id 4.
        if (PlayerData.getOverTime() > 0) {
            ItemMessenger.useItem("AddTime", null);
            consumeItem(4);
        } else {
            PayProduct payProduct = Fee.getInstance().findItem("AddTime");
            if (payProduct != null) {
                String description = payProduct.description;
                buyItem(4);
            }
        }
    }

    public final long getPaidGoldMoney() {
        return paidGoldMoney;
    }

    public final void collectGold(long coins) {
        // 吃到金币时,播放一个小金币音效
        SoundPlayer.getInstance().play(R.raw.eat_small_gold);
        ViewGroup gold = (ViewGroup) goldView.findViewById(R.id.gold_moeny);
        gold.setVisibility(View.VISIBLE);
        // 显示当前金币数
        ResultDisplay.showNumber(gold, activity, coins, 50);
        // Example: with paidGoldMoney 0, coins of 150000 transfer nothing; coins of 210000 add
        // 210000 to the money and set paidGoldMoney to 210000, so the next transfer waits for
        // 410000 or more.
        if (coins - paidGoldMoney >= 200000L) {
            PlayerData.setMoney(PlayerData.getMoney() + (int) (coins - paidGoldMoney));
            paidGoldMoney = coins;
            // Saves only when a transfer happened, not on every coin.
            PlayerDataManager.savePlayerData(activity);
        }
    }

    public final View getGoldView() {
        return goldView;
    }

    public final void updateTimeDisplay(long raceTime) {
        ImageView min_one = (ImageView) goldView.findViewById(R.id.gold_time_one);
        ImageView min_two = (ImageView) goldView.findViewById(R.id.gold_time_two);
        ImageView second_one = (ImageView) goldView.findViewById(R.id.gold_time_three);
        ImageView millisecond_one = (ImageView) goldView.findViewById(R.id.gold_time_four);
        // Fills four digit images from the race time.
        ResultDisplay.setTimeDigits(min_one, min_two, second_one, millisecond_one, raceTime, 0);
    }

    /**
     * Also covers the pause and control-mode buttons; showGuide calls this, and resetPanel later
     * calls enableButtons.
     */
    public final void disableButtons() {
        // 游戏执行中禁止用户点击buttons
        this.doubleButton.setEnabled(false);
        this.attraceButton.setEnabled(false);
        this.nitrogenButton.setEnabled(false);
        this.timeAddButton.setEnabled(false);
        this.pauseButton.setEnabled(false);
        this.gravityButton.setEnabled(false);
    }

    public final void enableButtons() {
        // 恢复用户可点击buttons
        this.doubleButton.setEnabled(true);
        this.attraceButton.setEnabled(true);
        this.nitrogenButton.setEnabled(true);
        this.timeAddButton.setEnabled(true);
        this.pauseButton.setEnabled(true);
        this.gravityButton.setEnabled(true);
    }
}
