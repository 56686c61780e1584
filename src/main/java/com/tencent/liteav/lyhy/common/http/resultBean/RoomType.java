package com.tencent.liteav.lyhy.common.http.resultBean;

/**
 * 会议类型（huiyi_type）。
 */
public class RoomType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
