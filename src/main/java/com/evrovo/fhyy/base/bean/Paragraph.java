/*
 * Plain data holder for a scored paragraph, with its timing and its sentence list.
 */
package com.evrovo.fhyy.base.bean;

import java.util.ArrayList;

public class Paragraph {
	public int flag;
	public int score;
	public String text;
	public ArrayList<Sentence> sentences;
	public int startTime;
	public int endTime;
	public int wordCount;
}
