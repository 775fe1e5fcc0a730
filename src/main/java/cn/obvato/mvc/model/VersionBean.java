/*
 * Serializable pair of versionNum and apkUrl strings; versionNum is plain text, so any ordering of
 * versions has to parse it outside this class.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String versionNum;
    public String getVersionNum() {
        return this.versionNum;
    }
    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
    private String apkUrl;
    public String getApkUrl() {
        return this.apkUrl;
    }
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
