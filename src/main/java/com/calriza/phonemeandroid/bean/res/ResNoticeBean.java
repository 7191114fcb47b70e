/*
 * Holds a lastTime string and a list of Notice entries, each a pair of title and content strings.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.List;

public class ResNoticeBean extends BaseBean {

    /**
     * A String, not a parsed time, so the bean does not compare or order values.
     */
    private String lastTime;
    private List<Notice> noticeList;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    public static class Notice extends BaseBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
