/*
 * Department entry whose equality and hash use only the parent department id, so a set keeps one
 * entry per parent. gitParents uses this to build the parent list, and filterByDepId picks the
 * entries of one parent, with the "-1" id from createAllDep selecting all.
 */
package com.cynerio.base.hos.entity;

import android.text.TextUtils;

import com.cynerio.base.hos.api.hos.QueryDepart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dep extends QueryDepart.Rsp {

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public boolean schedueFlag() {
        return "1".equals(getSchedueFlag());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if ( this == o) return true;
        if (o instanceof Dep) {
            return ((Dep) o).getParentDeptId().equals(getParentDeptId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getParentDeptId() == null ? 0 : getParentDeptId().hashCode();
    }

    public static List<Dep> gitParents(List<Dep> list) {
        // HashSet.add keeps the first entry seen for each parent id, and the result order follows
        // the set, not the input list.
        Set<Dep> set = new HashSet<>();
        for (Dep dep : list) {
            if (TextUtils.isEmpty(dep.getParentDeptId())
                    || TextUtils.isEmpty(dep.getDepartmentName())) {
                continue;
            }
            set.add(dep);
        }
        return new ArrayList<>(set);
    }

    public static List<Dep> filterByDepId(String parentDeptId, List<Dep> parents) {
        if ("-1".equals(parentDeptId)) {
            return new ArrayList<>(parents);
        }
        List<Dep> list = new ArrayList<>();
        for (Dep dep : parents) {
            if (parentDeptId.equals(dep.getParentDeptId())) {
                list.add(dep);
            }
        }
        return list;
    }

    public static Dep createAllDep() {
        Dep dep = new Dep();
        dep.setParentDeptId("-1");
        dep.setParentDeptName("全部");
        return dep;
    }
}
