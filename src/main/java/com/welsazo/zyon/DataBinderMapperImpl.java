/*
 * Data binding mapper with no layouts of its own. getLayoutId maps every tag to 0. getDataBinder
 * returns null unless a tag-requiring layout's view lacks a tag. The id-to-name table holds only
 * id 0. collectDependencies returns the library's base adapters mapper.
 */
package com.welsazo.zyon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for absent ids, so a layout counts as tag-requiring only when
     * stored here with a positive value.
     */
    private static final SparseIntArray tagRequiredIds;

    public DataBinderMapperImpl() {
        super();
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids not stored; 0 is the only id present.
        return DataBinderMapperImpl.IdNameHolder.names.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array yields null before views[0] is read, so no index error can occur.
        if (views != null && views.length != 0) {
            if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as a tag missing from the table, whose HashMap
        // lookup gives null that is turned into 0 below.
        if (tag == null) {
            return 0;
        } else {
            Integer result = DataBinderMapperImpl.IdCodeHolder.codes.get(tag);
            return result == null ? 0 : result;
        }
    }

    static {
        tagRequiredIds = new SparseIntArray(0);
    }

    /**
     * The JVM initialises a nested static holder only on first use, so each table is built by the
     * first lookup that reaches it.
     */
    public static class IdCodeHolder {
        /**
         * Tag-to-layout-id table; getLayoutId returns 0 for any tag not present.
         */
        static final HashMap<String, Integer> codes = new HashMap(0);

        private IdCodeHolder() {
        }
    }

    public static class IdNameHolder {
        static final SparseArray<String> names = new SparseArray(1);

        private IdNameHolder() {
        }

        static {
            names.put(0, "_all");
        }
    }
}
