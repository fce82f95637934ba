/*
 * Holds one scored phone from an evaluation result and turns phone symbols into display text
 * through a static table filled once at class load. getDisplayText and Word.getSpelledText both go
 * through lookupSymbol, so a symbol the table lacks is shown unchanged.
 */
package com.evrovo.fhyy.base.bean;

import java.util.HashMap;

public class Phone {
	public String symbol;
	public int startTime;
	public int quality;
	public int duration;
	public int stress;
	
	/**
	 * 获取显示的文本, 按映射表转换符号, 无映射时返回原符号.
	 */
	public String getDisplayText() {
		return lookupSymbol(symbol);
	}
	
	/**
	 * Public and shared by every caller, so any change made to it affects all display lookups.
	 */
	public static HashMap<String, String> phoneMap;

	static {
		phoneMap = new HashMap<String, String>();

		phoneMap.put("aa", "");
		phoneMap.put("oo", "");


		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");

		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");

		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");


		phoneMap.put("hh", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");


		phoneMap.put("", "");
		phoneMap.put("", "");

		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");

		phoneMap.put("", "");

		phoneMap.put("", "");

		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");
		phoneMap.put("", "");

	}
	
	/**
	 * A map hit returns the mapped text; a miss makes get return null, and the input symbol comes
	 * back as it was, e.g. a symbol with no entry is displayed as itself.
	 */
	public static String lookupSymbol(String symbol) {
		String str = phoneMap.get(symbol);
		
		if (str == null) {
			str = symbol;
		}
		
		return str;
	}
}
