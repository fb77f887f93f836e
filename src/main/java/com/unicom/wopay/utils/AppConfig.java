/*
 * Holds process-wide static settings. Agreement page addresses are derived once from the service
 * agreement address when the class loads. Fixed page, flow, flavour and channel names each sit
 * beside a mutable field that starts empty and is set at run time. A lazily built table maps
 * security-question numbers to their text.
 */
package com.unicom.wopay.utils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import com.unicom.wopay.utils.response.UrlBuilder;

/**
 * 全局配置与运行时标志
 */
public class AppConfig {

	/** 理财协议页面, on the host of the other agreement pages */
	public static String mammonProtocol = agreementPage("mammon.html");
	public static String PRODUCT_PROTOCOL_URL = agreementPage("product.html");
	public static String redeemRuleProtocol = agreementPage("redeemRule.html");
	public static String investRuleProtocol = agreementPage("investRule.html");

	/** 理财入口 */
	public static final String mammonEntry = "mammon";
	/**
	 * Starts empty and holds whichever entry was set last; compare it with mammonEntry.
	 */
	public static String financeEntry = "";

	/** 绑卡完成后返回的页面 */
	public static final String PAGE_PURCHASE = "purchase";
	public static final String PAGE_RESULT = "result";
	public static final String PAGE_SIGN_BONUS = "bonus";
	/**
	 * Compared against the PAGE_ constants, so an empty value matches none of them.
	 */
	public static String sourcePage = "";

	public static final String purchaseFlow = PAGE_PURCHASE;
	public static String currentFlow = "";

	public static final String productFlavor = mammonEntry;
	public static String currentFlavor = "";

	public static final String CHANNEL_BONUS = PAGE_SIGN_BONUS;
	public static String currentChannel = "";

	/** 基金公司信息 (401107 to 401110 of the product list) */
	public static String fundName = "";
	public static String fundNote = "";
	public static String fundLink = "";
	public static String fundPhone = "";

	/** 心跳策略类型 */
	public static String pollingType = "ALL";
	/**
	 * Stays null until set; pollingType starts as "ALL".
	 */
	public static Date pollingStartTime = null;

	private static Map<String, String> questionMap;

	/**
	 * 密保问题: number "1" to "13" to its text.
	 */
	public static synchronized Map<String, String> getQuestionMap() {
		// The method is synchronized, so concurrent first calls still build exactly one map.
		if (questionMap == null) {
			// LinkedHashMap keeps the questions in order from "1" to "13" when the map is
			// iterated.
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("1", "您母亲的姓名是？");
			m.put("2", "您父亲的姓名是？");
			m.put("3", "您配偶的姓名是？");
			m.put("4", "您的出生地是？");
			m.put("5", "您小学的校名是？");
			m.put("6", "您中学的校名是？");
			m.put("7", "您大学的校名是？");
			m.put("8", "您最喜欢的电影是？");
			m.put("9", "您最喜欢的歌曲是？");
			m.put("10", "您最喜欢的颜色是？");
			m.put("11", "您的第一个宠物叫什么？");
			m.put("12", "您最好的朋友叫什么？");
			m.put("13", "您最难忘的日期是？");
			questionMap = m;
		}
		return questionMap;
	}

	private static String agreementPage(String name) {
		// String.replace swaps every "service.html" for the given name; if the base address lacks
		// that text, the address comes back unchanged.
		return UrlBuilder.getServiceAgreementUrl(null).replace("service.html", name);
	}
}
