/*
 * Parses a fee XML stream into an ordered list of FeeItem records, one per item element with id,
 * code, price and desc attributes. getFeeItem then finds a record by its id and price pair.
 */
package com.brilavan.pay.manager;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeeInfo {
	private final List<FeeItem> mItems = new ArrayList<FeeItem>();

	public static FeeInfo parse(InputStream in) throws Exception {
		FeeInfo info = new FeeInfo();
		XmlPullParser p = Xml.newPullParser();
		p.setInput(in, "UTF-8");
		// Walks every event to the end of the document. Item tags at any depth count; other tags
		// and text are skipped.
		for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e == XmlPullParser.START_TAG && "item".equals(p.getName())) {
				FeeItem item = new FeeItem();
				// id and price must be present integers: a missing attribute gives null, and
				// parseInt then throws, which aborts the whole parse. code and desc may be null.
				item.mId = Integer.parseInt(p.getAttributeValue(null, "id"));
				item.mCode = p.getAttributeValue(null, "code");
				item.mPrice = Integer.parseInt(p.getAttributeValue(null, "price"));
				item.mDesc = p.getAttributeValue(null, "desc");
				info.mItems.add(item);
			}
		}
		return info;
	}

	public List<FeeItem> getFeeItemList() {
		return mItems;
	}

	/**
	 * Both values must match, and the first match in file order wins. Null means no such pair; for
	 * example, id 1 with price 3000 finds nothing when the file lists id 1 at 600.
	 */
	public FeeItem getFeeItem(int id, int price) {
		for (FeeItem item : mItems) {
			if (item.getID() == id && item.getPrice() == price) {
				return item;
			}
		}
		return null;
	}

	public static class FeeItem {
		private int mId;
		private String mCode;
		private int mPrice;
		private String mDesc;

		public int getID() {
			return mId;
		}

		public String getCode() {
			return mCode;
		}

		public int getPrice() {
			return mPrice;
		}

		public String getDesc() {
			return mDesc;
		}
	}
}
