/*
 * Holds a payment outcome and its message in two public mutable fields.
 */
package com.belletra.jsbc.thridparty;

public final class PayResponse {
	public PayResult.Result result;
	public String message;
}
