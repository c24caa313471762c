// Stand-in: part of vivo's union SDK (not served).
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
	private final Map<String, String> mParams;

	private VivoPayInfo(Map<String, String> params) {
		mParams = params;
	}

	public Map<String, String> toMapParams() {
		return mParams;
	}

	public static class Builder {
		private final HashMap<String, String> mParams = new HashMap<String, String>();

		public Builder setProductName(String value) {
			return put("productName", value);
		}

		public Builder setProductDesc(String value) {
			return put("productDesc", value);
		}

		public Builder setCpOrderNo(String value) {
			return put("cpOrderNumber", value);
		}

		public Builder setOrderAmount(String value) {
			return put("orderAmount", value);
		}

		public Builder setVivoSignature(String value) {
			return put("vivoSignature", value);
		}

		public Builder setAppId(String value) {
			return put("appId", value);
		}

		public Builder setExtUid(String value) {
			return put("extUid", value);
		}

		private Builder put(String key, String value) {
			mParams.put(key, value);
			return this;
		}

		public VivoPayInfo build() {
			return new VivoPayInfo(mParams);
		}
	}
}
