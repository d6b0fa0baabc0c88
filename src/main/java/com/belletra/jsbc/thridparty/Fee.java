/*
 * Abstract singleton front end for payment SDKs. createSingleton picks NoPayFee or GooglePlayFee
 * from GameConfigFlags.paySdkType once, and getInstance throws until it has run. pay and
 * payWithDialog throttle clicks to one per 2 s, look the product up through findItem, log the
 * request, and either finish at once or open the confirm dialog. That dialog's buttons are
 * CancelClickListener and PayClickListener; the confirm path ends in a subclass's abstract pay.
 * The activity and dialog fields are shared with those listeners, and attachActivity replaces the
 * activity.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.state.AppState;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportFormatter;
import com.belletra.jsbc.thridparty.report.ReportMaps;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 收费单例，实现了付费统一调用接口。
 */
public abstract class Fee {

  /**
   * 计费包类型。
   */
  public enum PaySdkType {
    NO_PAY,
    GAME_BASE
  }

  // 单例：只可以通过createSingleton创建
  static Fee instance = null;

  // 当前Activity的引用
  protected Activity activity = null;

  // 格式化的时间对象。定义了日期和时间的格式。
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  // 支付确认对话框
  protected AlertDialog dialog;

  // 上一次点击支付的时间（单位：纳秒）
  private long lastPayClickTime = 0L;

  Fee(Activity activity) {
    this.activity = activity;
  }

  // ==================================
  // Instance
  // ==================================
  /**
   * 获取Fee的唯一实例对象.
   * 
   * @throws RuntimeException
   *             如果此前没有调用createSingleton
   * @return 唯一实例
   */
  public static Fee getInstance() {
    if (instance == null) {
      throw new RuntimeException("should call Fee.createSingleton()first!");
    }
    return instance;
  }

  /**
   * 根据计费包类型为Fee创建唯一实例。
   * 
   * @param activity
   *            当前Activity对象
   */
  public static void createSingleton(Activity activity) {
    // Later calls do nothing, including ignoring the new activity. Use attachActivity to switch
    // activities.
    if (instance == null) {
      switch (GameConfigFlags.paySdkType) {
        case NO_PAY:
          instance = new NoPayFee(activity);
          break;
        case GAME_BASE:
          instance = new GooglePlayFee(activity);
          break;
        default:
          throw new RuntimeException("错误的计费包类型：" + GameConfigFlags.paySdkType);
      }
      Debug2.checkNotNull(instance);
    }
  }

  // ==================================
  // Interface Prototype of Deriving Class
  // ==================================
  
  /**
   * @return 当前Fee的类型
   */
  public abstract PaySdkType getSdkType();

  /**
   * 初始化Fee。
   */
  public final void initialize() {
    this.onInitialize();
  }

  /**
   * onInitialize是Fee初始化的内部函数。
   * 
   * @see #initialize()
   */
  protected abstract void onInitialize();

  /**
   * 找到对应的付费项。
   * 
   * @param name
   *            购买项的名字
   * @return 找到对应的产品信息；如果没有找到，返回null。
   */
  public PayProduct findItem(String name) {
    // The base lookup finds nothing, so unless a subclass overrides it, pay and payWithDialog call
    // onFinished at once without charging.
    return null;
  }

  /**
   * 获取商品名对应的Drawable ID。
   * 
   * @param itemName
   *            商品名
   * @return 对应的Drawable Id，找不到时返回0
   */
  public int getDrawableId(String itemName) {
    // showPayDialog passes this id straight to getDrawable, so a subclass that shows the dialog
    // must return a real resource id.
    return 0;
  }

  // ==================================
  // Reporting Methods
  // ==================================
  /**
   * 报告人民币支付信息。
   * 
   * @param productName
   *            支付的商品名字。
   * @param price
   *            价格，上报时除以100
   */
  protected static void reportRmb(String productName, int price) {
    ReportFormatter formatter = Report.formatter;
    // Integer division drops the remainder; a price of 650 is reported as 6.
    Report.propSdk.onBuyProp("RMB-" + productName, 1, price / 100);
  }

  /**
   * 计费点报表。
   * 
   * @param reason
   *            原因
   * @param point
   *            计费点的标识
   */
  protected final void reportPayPoint(int reason, String point) {
    switch (this.getSdkType()) {
      case GAME_BASE:
        break;
      case NO_PAY:
        break;
      default:
        String errorMsg = "未知计费类型：" + this.getSdkType();
        break;
    }
    // map
    Map mh = ReportMaps.singleEntryMap("计费点", point);
    mh.put("原因", "" + reason);
    ReportMaps mapsHelper = Report.mapsHelper;
    Activity activity = this.activity;
  }

  /**
   * 上报一次计费信息，并附带当前计费类型的描述。
   */
  protected final void reportBilling(String item, String name, String key, String value, int count, double amount) {
    // The label chosen here is passed to onPurchase in the order key, name, item, value, label,
    // count, amount.
    String sdkDesc;
    switch (this.getSdkType()) {
      case NO_PAY:
        sdkDesc = "免费计费";
        break;
      case GAME_BASE:
        sdkDesc = "游戏基地计费";
        break;
      default:
        sdkDesc = "未知计费类型：" + this.getSdkType();
        break;
    }
    Report.purchaseSdk.onPurchase(key, name, item, value, sdkDesc, count, amount);
  }

  // ==================================
  // Payment Methods
  // ==================================
  /**
   * 支付接口。
   * 
   * @param name
   *            支付项名
   * @param result
   *            支付结果回调
   */
  public final void pay(String name, PayResult result) {
    // The first click only records its time. A later click within 2,000,000,000 ns (2 s) of the
    // last accepted click shows a toast and returns without calling result. Rejected clicks do not
    // move the timestamp, so with an accepted click at 0 s, a click at 1.5 s is rejected and one
    // at 2.1 s is accepted.
    if (lastPayClickTime == 0L) {
      lastPayClickTime = System.nanoTime();
    } else {
      long now = System.nanoTime();
      Logger.log("Woo3d", "pay inter: " + (now - lastPayClickTime));
      // 两秒为单位进行控制
      if ((now - lastPayClickTime) < (2000000000L)) {
        Toast.makeText(activity, "Paid clicks too frequently, please try again later.", Toast.LENGTH_SHORT).show();
        return;
      }
      lastPayClickTime = now;
    }
    // 付费
    PayProduct item = findItem(name);
    if (item != null) {
      // Products with priceRmb of 0 or less finish immediately without any report.
      boolean rmbTrans = (item.priceRmb > 0);
      if (rmbTrans) {
        // The gold amount is only logged, and only for products whose type is exactly "Gold".
        int gold = item.type.equals("Gold") ? item.goldAmount : 0;
        // 构造支付订单号
        String orderId = ReportFormatter.withTimestamp(item.type);
        PaySdkType sdkType = this.getSdkType();
        // log
        Logger.log("Woo3d", "---------------------------------------");
        Logger.log("Woo3d", "pay request, orderId: " + orderId);
        Logger.log("Woo3d", "pay request, price rmb: " + item.priceRmb);
        Logger.log("Woo3d", "pay request, currency type: CNY");
        Logger.log("Woo3d", "pay request, give gold: " + gold);
        Logger.log("Woo3d", "pay request, sdk type: " + sdkType);
        Logger.log("Woo3d", "---------------------------------------");
        // report
        ReportFormatter formatter = Report.formatter;
        // 开关关闭时直接返回成功
        if (!GameConfigFlags.musicEnabled) {
          result.onFinished();
          // report
          ReportFormatter formatter2 = Report.formatter;
          Report.propSdk.onBuyProp("RMB-" + item.name, 1, item.priceRmb / 100);
        } else {
          // record current activity
          AppState.setActivityName("计费");
          // 免费包和游戏基地使用自带的购买框
          boolean noPay = (sdkType == PaySdkType.NO_PAY || sdkType == PaySdkType.GAME_BASE);
          if (noPay) {
            showPayDialog(orderId, item.name, item.quantity, item.priceRmb, item.type, item.description, true, result);
          } else {
            Fee.instance.pay(orderId, item.name, item.priceRmb, item.type, true, result);
          }
        }
      } else {
        result.onFinished();
      }
    } else {
      result.onFinished();
    }
  }

  /**
   * 支付接口，支付前隐藏HUD。
   * 
   * @param name
   *            支付项名
   * @param result
   *            支付结果回调
   */
  public final void payWithDialog(String name, PayResult result) {
    // This follows the same throttle and product flow as pay. The differences are that the HUD is
    // hidden before the dialog opens and false is passed as the confirm flag.
    if (lastPayClickTime == 0L) {
      lastPayClickTime = System.nanoTime();
    } else {
      long now = System.nanoTime();
      Logger.log("Woo3d", "pay inter: " + (now - lastPayClickTime));
      // 两秒为单位进行控制
      if ((now - lastPayClickTime) < (2000000000L)) {
        Toast.makeText(activity, "Paid clicks too frequently, please try again later.", Toast.LENGTH_SHORT).show();
        return;
      }
      lastPayClickTime = now;
    }
    // 付费
    PayProduct item = findItem(name);
    if (item != null) {
      boolean rmbTrans = (item.priceRmb > 0);
      if (rmbTrans) {
        int gold = item.type.equals("Gold") ? item.goldAmount : 0;
        // 构造支付订单号
        String orderId = ReportFormatter.withTimestamp(item.type);
        PaySdkType sdkType = this.getSdkType();
        // log
        Logger.log("Woo3d", "---------------------------------------");
        Logger.log("Woo3d", "pay request, orderId: " + orderId);
        Logger.log("Woo3d", "pay request, price rmb: " + item.priceRmb);
        Logger.log("Woo3d", "pay request, currency type: CNY");
        Logger.log("Woo3d", "pay request, give gold: " + gold);
        Logger.log("Woo3d", "pay request, sdk type: " + sdkType);
        Logger.log("Woo3d", "---------------------------------------");
        // report
        ReportFormatter formatter = Report.formatter;
        // 开关关闭时直接返回成功
        if (!GameConfigFlags.musicEnabled) {
          result.onFinished();
          // report
          ReportFormatter formatter2 = Report.formatter;
          Report.propSdk.onBuyProp("RMB-" + item.name, 1, item.priceRmb / 100);
        } else {
          // 记录当前Activity信息
          AppState.setActivityName("计费");
          // 购买物品时，隐藏HUD
          ItemMessenger.sendHudHide();
          // 免费包和游戏基地使用自带的购买框
          boolean noPay = (sdkType == PaySdkType.NO_PAY || sdkType == PaySdkType.GAME_BASE);
          if (noPay) {
            showPayDialog(orderId, item.name, item.quantity, item.priceRmb, item.type, item.description, false, result);
          } else {
            Fee.instance.pay(orderId, item.name, item.priceRmb, item.type, false, result);
          }
        }
      } else {
        result.onFinished();
      }
    } else {
      result.onFinished();
    }
  }

  /**
	 * 实际支付函数
	 * @param orderId
	 * @param productname
	 * @param price
	 * @param type
	 * @param money
	 * @param result
	 */
  protected abstract void pay(String orderId, String productname, int price, String type, boolean money, PayResult result);

  /**
   * 显示一个购买框，玩家点击“购买”按钮后才进行支付。
   * 
   * @param orderId
   *            订单号
   * @param payName
   *            购买项名字
   */
  private void showPayDialog(final String orderId, final String payName, int count, final int price, final String payDialogHead,
		  String payDialogDetail, final boolean paidNotConfirm, final PayResult payP) {
    // 对话框正在显示时不再弹出
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    dialog = new AlertDialog.Builder(activity, R.style.fullscreen_dialog).create();
    // Touching outside and the back key cannot close the dialog, so only the two buttons end it.
    final boolean cancelable = false;
    dialog.setCanceledOnTouchOutside(cancelable);
    dialog.setCancelable(cancelable);
    // The content view is set after show(), so the window displays R.layout.dialog_pay_pop, and
    // the image and button lookups below depend on that layout.
    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(R.layout.dialog_pay_pop);
    // 设置商品图片
    ImageView imageItem = (ImageView) window.findViewById(R.id.buy_img);
    ImageButton btnPositive = (ImageButton) window.findViewById(R.id.store_positiveButton);
    ImageButton btnNegative = (ImageButton) window.findViewById(R.id.store_negativeButton);
    int drawId = this.getDrawableId(payName);
    imageItem.setBackgroundDrawable(activity.getResources().getDrawable(drawId));
    btnNegative.setOnClickListener(new CancelClickListener(this, payP));
    // Quantity, price, product type (as title) and description travel to PayClickListener, which
    // forwards the order to the abstract pay.
    btnPositive.setOnClickListener(new PayClickListener(this, payP, paidNotConfirm, orderId, payName, count, price, payDialogHead, payDialogDetail));
    
  }

  // ==================================
  // Callback
  // ==================================
  public final void payWithCallback(String productname, int quantity, double price, PayResultChecker checker) {
    // On success the purchase is reported with the given quantity and price before onFinished
    // runs; otherwise message 7 is shown on the current activity.
    if (checker.isPaySuccess()) {
      Report.propSdk.onBuyProp(productname, quantity, price);
      checker.onFinished();
    } else {
      checker.showMessage(activity, 7);
    }
  }

  /**
   * 重新设置当前Activity，然后调用{@link #onAttach()}。
   * 
   * @param activity
   */
  public final void attachActivity(Activity activity) {
    // The new activity is what later toasts, dialogs and both click listeners use.
    this.activity = activity;
    this.onAttach();
  }

  /**
   * 设置Activity之后调用，默认不做任何事情。
   */
  protected void onAttach() {

  }

  // ==================================
  // clear out of dialog in the base
  // ==================================
  protected final void forceDismissDialog() {
    // The private mShowing field is looked up on the superclass of the dialog's class and set to
    // true before dismiss() runs. Any reflection failure is only printed, and dismiss() still
    // runs. The dialog reference is kept afterwards, so showPayDialog's isShowing check can open a
    // new one.
    if (dialog != null) {
      try {
        Field caretField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
        caretField.setAccessible(true);
        caretField.set(dialog, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
      dialog.dismiss();
    }
  }

}
