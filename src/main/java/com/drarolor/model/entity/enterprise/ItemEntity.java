/*
 * One record of a report node, made of an ordered list of NodeEntity name-value fields; the list
 * is null until set.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * 节点下的一条记录，由若干字段组成
 */
public class ItemEntity implements Serializable {

    private List<NodeEntity> nodeEntities;

    public List<NodeEntity> getNodeEntities() {
        return nodeEntities;
    }

    public void setNodeEntities(List<NodeEntity> nodeEntities) {
        this.nodeEntities = nodeEntities;
    }
}
