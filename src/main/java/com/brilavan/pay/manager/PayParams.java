/*
 * Mutable record for one purchase. It carries the fee item's id, code, price and description in,
 * and the result code and reason back out. The game hands it to an agent, and it returns through
 * PayManagerImpl.onPayFinish.
 */
package com.brilavan.pay.manager;

public class PayParams {
	private int mPayId;
	private String mPayCode;
	private int mPayPrice;
	private String mPayDesc;
	/**
	 * Stays 0 until set, so an unset result reads the same as result 0.
	 */
	private int mPayResult;
	private String mReason;
	private String mUserdata;

	public int getPayId() {
		return mPayId;
	}

	public void setPayId(int payId) {
		mPayId = payId;
	}

	public void setPayCode(String payCode) {
		mPayCode = payCode;
	}

	public int getPayPrice() {
		return mPayPrice;
	}

	public void setPayPrice(int payPrice) {
		mPayPrice = payPrice;
	}

	public String getPayDesc() {
		return mPayDesc;
	}

	public void setPayDesc(String payDesc) {
		mPayDesc = payDesc;
	}

	public int getPayResult() {
		return mPayResult;
	}

	public void setPayResult(int payResult) {
		mPayResult = payResult;
	}

	public String getReason() {
		return mReason;
	}

	public void setReason(String reason) {
		mReason = reason;
	}

	public String getUserdata() {
		return mUserdata;
	}
}
