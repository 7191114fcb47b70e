/*
 * Entity with a single nullable Long id, stored in the _id column by DBCallLimitRuleBeanDao; a
 * null id means the row has no id yet.
 */
package com.calriza.phonemeandroid.db;

import com.calriza.phonemeandroid.base.BaseBean;

/**
 * @ClassName DBCallLimitRuleBean
 * @Description 呼叫限制规则数据表，只在DaoMaster中注册
 */
public class DBCallLimitRuleBean extends BaseBean {

    private Long id;

    public DBCallLimitRuleBean(Long id) {
        this.id = id;
    }

    public DBCallLimitRuleBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
