/*
 * Describes one grid cell: a label, two int icon values for the unusable and usable states, a
 * count, and an able flag that chooses between those states.
 */
package com.drarolor.model.entity.enterprise;

/**
 * 网格数据
 */
public class GridItemEntity {
    private String itemName;
    private int unusableIconRes;
    private int usableIconRes;
    private int count;
    /**
     * Defaults to false, so a new item reports not able until setAble(true) is called.
     */
    private boolean able = false;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getUnusableIconRes() {
        return unusableIconRes;
    }

    public void setUnusableIconRes(int unusableIconRes) {
        this.unusableIconRes = unusableIconRes;
    }

    public int getUsableIconRes() {
        return usableIconRes;
    }

    public void setUsableIconRes(int usableIconRes) {
        this.usableIconRes = usableIconRes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
    }
}
