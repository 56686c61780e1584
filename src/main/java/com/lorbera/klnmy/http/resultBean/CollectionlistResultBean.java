package com.lorbera.klnmy.http.resultBean;

/**
 * A collected expert.
 */
public class CollectionlistResultBean {
    private String nickName;
    private String create_time;
    private String collect_num;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }
}
