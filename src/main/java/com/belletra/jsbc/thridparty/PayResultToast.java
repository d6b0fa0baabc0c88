/*
 * A Runnable that turns a numeric billing result code into a short Toast, so the message can be
 * posted to a thread that has a Looper, such as the main thread. Toast.makeText needs such a
 * thread.
 */
package com.belletra.jsbc.thridparty;

import android.content.Context;
import android.widget.Toast;

final class PayResultToast implements Runnable {
	
	final PayResult result;
	private final int resultCode;
	private final Context context;

	PayResultToast(final PayResult result, final int resultCode, final Context context) {
		this.result = result;
		this.resultCode = resultCode;
		this.context = context;
	}

	@Override
	public final void run() {
		// Codes 2 and 4 share one message and code 7 shows nothing. Any code outside 2 to 8, such
		// as 1 or 9, falls to default.
		switch (this.resultCode) {
			case 5:
				Toast.makeText(this.context, "free", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(this.context, "已经计过费", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(this.context, "无相应计费指令", Toast.LENGTH_SHORT).show();
				break;
			case 2:
			case 4:
				Toast.makeText(this.context, "pay failed", Toast.LENGTH_SHORT).show();
				break;
			case 7: // 不提示
				break;
			case 8:
				Toast.makeText(this.context, "failed, please check net", Toast.LENGTH_SHORT).show();
				break;
			default:
				// The exception leaves run on whichever thread executes this Runnable.
				throw new RuntimeException("错误的计费结果状态码：" + this.resultCode);
		}
	}
}
