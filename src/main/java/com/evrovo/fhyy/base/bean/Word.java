/*
 * Holds a recognized word with timing and phones; getSpelledText splits text on spaces, maps each
 * piece through Phone.lookupSymbol and joins the results without separators.
 */
package com.evrovo.fhyy.base.bean;

import java.util.ArrayList;

public class Word {
	public String text;
	public int flag;
	public int lineIndex;
	public int startTime;
	public int endTime;
	public String phonetic;
	public ArrayList<Phone> phones;
	
	public String getSpelledText() {
		String spelled = "";
		String[] items = text.split(" ");
		for (int i = 0; i < items.length; i++) {
			spelled += Phone.lookupSymbol(items[i]);
		}
		
		return spelled;
	}
}
