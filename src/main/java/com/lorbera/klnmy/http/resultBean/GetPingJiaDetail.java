package com.lorbera.klnmy.http.resultBean;

/**
 * The review summary of a good.
 */
public class GetPingJiaDetail {
    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
