/*
 * Pairs a name with a list of MicroclassTreeListBean entries, so a named group and its child items
 * serialize together.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MicroclassTypeOneBean implements Serializable {

    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private List<MicroclassTreeListBean> treeList;
    public List<MicroclassTreeListBean> getTreeList() {
        return this.treeList;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getTreeList.
     */
    public void setTreeList(List<MicroclassTreeListBean> treeList) {
        this.treeList = treeList;
    }
}
