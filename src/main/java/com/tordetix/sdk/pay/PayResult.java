package com.tordetix.sdk.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果，resultStatus 为结果码（9000 成功，8000 处理中，6001 取消）
 */
public class PayResult {
	private final Map<String, String> rawResult;
	private String resultStatus;

	public PayResult(Map<String, String> rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (rawResult != null) {
			resultStatus = rawResult.get("resultStatus");
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
