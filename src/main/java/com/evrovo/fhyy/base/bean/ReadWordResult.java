/*
 * Word-reading result with its category set at construction; toString picks one of two layouts
 * from language, the same as the sentence result.
 */
package com.evrovo.fhyy.base.bean;

public class ReadWordResult extends Result {
	public ReadWordResult() {
		category = "read_word";
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// The matched language value shows time_len and timed sentences; otherwise is_rejected
		// adds an except_info notice before the content, score and untimed sentences.
		if ("".equals(language)) {

			sb.append("").append(content + "\n");
			
			sb.append("").append(time_len + "\n");
			
			sb.append("").append(Math.round(total_score * 20) + "\n\n");
			
			sb.append("").append(com.evrovo.fhyy.framework.utils.result.ResultFormatter.formatTimedSentences(sentences));
		} else {
			if (is_rejected) {
				sb.append("检测到乱读，").append("except_info:" + except_info + "\n\n");
			}

			sb.append("").append(content + "\n");

			sb.append("").append(Math.round(total_score * 20) + "\n\n");

			sb.append("").append(com.evrovo.fhyy.framework.utils.result.ResultFormatter.formatSentences(sentences));

		}

		return sb.toString();
	}
}
