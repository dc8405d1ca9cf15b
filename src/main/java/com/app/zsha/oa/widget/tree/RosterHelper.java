/*
 * Turns a flat list of RosterBeans into a tree and flattens it again in pre-order, with each node
 * followed by its subtree. getSortedData rebuilds the parent and children links on every call and
 * marks the shallow levels as expanded. filterVisibleData then keeps the rows whose ancestors are
 * all expanded, optionally only down to a depth limit.
 */
package com.app.zsha.oa.widget.tree;

import com.app.zsha.oa.bean.RosterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门树：按 parent_id 连成树并按先根顺序排好，再取出当前可见（祖先都已展开）的行
 */
public class RosterHelper {

    public static List<RosterBean> getSortedData(List<RosterBean> list, int defaultExpandLevel) {
        List<RosterBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Resets the links first, so calling this again on the same beans does not add children
        // twice.
        for (RosterBean node : list) {
            node.children = new ArrayList<>();
            node.parent = null;
        }
        for (RosterBean node : list) {
            for (RosterBean other : list) {
                // The first bean in list order whose id matches becomes the parent. A bean whose
                // id equals its own parent_id is skipped as its own parent.
                if (other != node && other.id == node.parent_id) {
                    node.parent = other;
                    other.children.add(node);
                    break;
                }
            }
        }
        for (RosterBean node : list) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 0);
            }
        }
        return result;
    }

    private static void addNode(List<RosterBean> result, RosterBean node, int defaultExpandLevel, int level) {
        result.add(node);
        // Expands only the nodes above the depth limit: with defaultExpandLevel 1, only roots
        // expand, so their direct children are visible. It never collapses a node.
        if (level < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (RosterBean child : node.children) {
            addNode(result, child, defaultExpandLevel, level + 1);
        }
    }

    public static List<RosterBean> filterVisibleData(List<RosterBean> list, int level) {
        List<RosterBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (RosterBean node : list) {
            // A negative level disables the depth limit. Otherwise, with level 0, only depth-0
            // nodes pass, as far as getLevel counts from 0.
            if ((node.isRoot() || expandedUpward(node)) && (level < 0 || node.getLevel() <= level)) {
                result.add(node);
            }
        }
        return result;
    }

    private static boolean expandedUpward(RosterBean node) {
        // Walks up to the top. A node with no parent has nothing to check and passes.
        for (RosterBean p = node.parent; p != null; p = p.parent) {
            if (!p.isExpand()) {
                return false;
            }
        }
        return true;
    }
}
