/*
 * Carries two counts, qb_count and ywc_count, as strings with getters and setters; nothing here
 * parses them as numbers.
 */
package com.lorbera.klnmy.http.resultBean;

public class GetDingDanDetailBean {
    private String qb_count;
    private String ywc_count;
	public String getQb_count() {
		return qb_count;
	}
	public void setQb_count(String qb_count) {
		this.qb_count = qb_count;
	}
	public String getYwc_count() {
		return ywc_count;
	}
	public void setYwc_count(String ywc_count) {
		this.ywc_count = ywc_count;
	}



}
