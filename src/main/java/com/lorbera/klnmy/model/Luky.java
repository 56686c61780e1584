/*
 * Holds one prize entry as private fields with paired getters and setters: a name, an image path,
 * ids, a probability, a type, a total and a words string. No method here checks or normalizes any
 * value, so callers get back exactly what was set.
 */
package com.lorbera.klnmy.model;

public class Luky {
    private String prizeName;//奖品名称
    private String imgUrl;//真实路径地址
    private String id;//主键id
    /**
     * Stored as a double with no range check; nothing in this class requires the probabilities of
     * one draw to add up to any total.
     */
    private double prizeProbability;//概率
    private int  drawid;//抽奖活动id
    private String prizeType;//奖品类型
    private int prizeSum;//总量
    private String prizeWords;//谢谢参与
    /**
     * dialId is a String while drawid is an int, so the two ids cannot be compared without
     * converting one of them.
     */
    private String dialId;

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrizeProbability() {
        return prizeProbability;
    }

    public void setPrizeProbability(double prizeProbability) {
        this.prizeProbability = prizeProbability;
    }

    public int getDrawid() {
        return drawid;
    }

    public void setDrawid(int drawid) {
        this.drawid = drawid;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public int getPrizeSum() {
        return prizeSum;
    }

    public void setPrizeSum(int prizeSum) {
        this.prizeSum = prizeSum;
    }

    public String getPrizeWords() {
        return prizeWords;
    }

    public void setPrizeWords(String prizeWords) {
        this.prizeWords = prizeWords;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }
}
