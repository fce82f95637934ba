/*
 * Plain data holder for one scored sentence with timing, translation, status and its words.
 */
package com.evrovo.fhyy.base.bean;

import java.util.ArrayList;

public class Sentence {
	public int wordCount;
	public float score;
	public String text;
	public int flag;
	public String translation;
	public int startTime;
	public int endTime;
	public int index;
	public int status;
	public ArrayList<Word> words;
}
