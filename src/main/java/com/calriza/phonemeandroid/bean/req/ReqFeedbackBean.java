/*
 * Gathers six strings: free content text, a single imagePaths value, and pk, version, versionCode
 * and platform, each kept exactly as set.
 */
package com.calriza.phonemeandroid.bean.req;

import com.calriza.phonemeandroid.base.BaseBean;

public class ReqFeedbackBean extends BaseBean {

    private String content;
    /**
     * One String rather than a list, so several paths have to share this one value; the bean does
     * not split or join them.
     */
    private String imagePaths;
    private String pk;
    private String version;
    /**
     * A String here, while ReqSignInBean and ReqSignUpBean keep versionCode as an int.
     */
    private String versionCode;
    private String platform;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
