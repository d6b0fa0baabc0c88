// Stand-in for the billing helper's result (com.googleIAP.util.BillingResult): a response code and
// its message.
package com.googleIAP.util;

public final class BillingResult {

	static final int OK = 0;
	static final int NOT_PAID = 1;
	static final int NOT_OWNED = 8;

	private final int response;
	private final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response: " + response + ")";
	}
}
