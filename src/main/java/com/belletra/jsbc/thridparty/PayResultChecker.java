/*
 * Adds an abstract success test to PayResult, which every concrete subclass must supply.
 */
package com.belletra.jsbc.thridparty;

public abstract class PayResultChecker extends PayResult {
	
	public abstract boolean isPaySuccess();
}
