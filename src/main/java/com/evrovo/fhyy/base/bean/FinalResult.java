/*
 * Adds ret and total_score to the shared result type; toString prints ret, then the score times 20
 * rounded, so 4.5 gives 90.
 */
package com.evrovo.fhyy.base.bean;

public class FinalResult extends Result {
	public int ret;
	
	public float total_score;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("").append(ret);
		
		// 分数按 20 倍换算后取整
		sb.append("").append(Math.round(total_score * 20));
		
		return sb.toString();
	}
}
