/*
 * Restricts the code field to the 62 ASCII letters and digits, built fresh on each call.
 */
package com.belletra.jsbc.redeem;

import android.text.method.NumberKeyListener;

final class RedeemKeyListener extends NumberKeyListener {

	final RedeemDialog dialog;

	RedeemKeyListener(RedeemDialog dialog) {
		this.dialog = dialog;
	}

	protected final char[] getAcceptedChars() {
		char[] chars = new char[62];
		for (int i = 0; i < 26; i++) {
			int index = i;
			char codepoint = (char) ((char) i + (char) 'a');
			chars[index] = codepoint;
		}
		for (int i = 26; i < 52; i++) {
			int index = i;
			// Subtracting 26 offsets from 'A', so i = 27 gives 'B'; the digit loop subtracts 52,
			// so i = 61 gives '9'.
			char codepoint = (char) ((char) i + (char) 'A' - (char) 26);
			chars[index] = codepoint;
		}
		for (int i = 52; i < 62; i++) {
			int index = i;
			char codepoint = (char) ((char) i + (char) '0' - (char) 26 - (char) 26);
			chars[index] = codepoint;
		}
		return chars;
	}

	public final int getInputType() {
		return 4096;
	}
}
