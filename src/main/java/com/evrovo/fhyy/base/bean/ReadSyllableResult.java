/*
 * Syllable-reading result whose constructor fixes language and category; toString has one layout:
 * content, time_len, score times 20 rounded, then the timed sentences.
 */
package com.evrovo.fhyy.base.bean;

public class ReadSyllableResult extends Result {
	public ReadSyllableResult() {
		language = "";
		category = "read_syllable";
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("").append(content + "\n");
		
		sb.append("").append(time_len + "\n");
		
		sb.append("").append(Math.round(total_score * 20) + "\n\n");
		
		sb.append("").append(com.evrovo.fhyy.framework.utils.result.ResultFormatter.formatTimedSentences(sentences));
		
		return sb.toString();
	}
}
