/*
 * One node of an enterprise report, holding a name, a login flag, a count and the records beneath
 * it, where each ItemEntity is a list of NodeEntity name-value pairs. It also carries an expand
 * flag that the screens flip. Because it is Serializable, the whole tree can be put into an Intent
 * or Bundle, provided that each list it holds is serializable as well.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * 信用报告中的一个节点（如 登记备案信息），由 ServiceTemplate 解析填充
 */
public class EnterpriseNodeEntity implements Serializable {

    private String nodeName;
    private boolean should_login;
    private int count;
    /**
     * Null until set, so code reading it must allow for that.
     */
    private List<ItemEntity> itemEntities;
    /**
     * Whether the node's fields are shown; set by the screens, not by the service.
     */
    private boolean expand;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public boolean isShould_login() {
        return should_login;
    }

    public void setShould_login(boolean should_login) {
        this.should_login = should_login;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemEntity> getItemEntities() {
        return itemEntities;
    }

    public void setItemEntities(List<ItemEntity> itemEntities) {
        this.itemEntities = itemEntities;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
