// Stand-in: part of vivo's union SDK (not served).
package com.vivo.unionsdk.open;

public class OrderResultInfo {
	private final String mCpOrderNumber;
	private final String mProductPrice;
	private final String mTransNo;

	public OrderResultInfo(String cpOrderNumber, String productPrice, String transNo) {
		mCpOrderNumber = cpOrderNumber;
		mProductPrice = productPrice;
		mTransNo = transNo;
	}

	public String getCpOrderNumber() {
		return mCpOrderNumber;
	}

	public String getProductPrice() {
		return mProductPrice;
	}

	public String getTransNo() {
		return mTransNo;
	}
}
