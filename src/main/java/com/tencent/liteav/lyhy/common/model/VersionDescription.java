package com.tencent.liteav.lyhy.common.model;

/**
 * 服务器上的版本信息（LinkBackWeb.getServerVerCode）。
 */
public class VersionDescription {
    private int versionCode;
    private String versionName;
    private String versionDescription;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }
}
