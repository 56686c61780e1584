package com.lorbera.klnmy.api.data;

/**
 * A question of the Q&A with the user's answer to it: who asked, what (text and comma-joined
 * pictures), when, and the answer.
 */
public class QUESTION {
    public String id;
    public String nickName;
    public String imgUrl;
    public String content;
    public String img_url;
    public String create_time;
    public String answer_content;
    public String answer_time;
}
