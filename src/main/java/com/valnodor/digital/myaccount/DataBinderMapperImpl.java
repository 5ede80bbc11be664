/*
 * Plugs this module into Android data binding's lookup chain. It owns no layouts or binding
 * variables, so each lookup here yields null or 0. collectDependencies hands the framework the
 * mappers of the base adapters library and of the checkout and login modules, which resolve
 * bindings for their own layouts.
 */
package com.valnodor.digital.myaccount;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layouts whose root views must carry a binding tag; this module registers none.
    private static final SparseIntArray tagRequirements = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below; the framework asks each of them about
        // layouts this mapper does not know.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valnodor.digital.checkout.DataBinderMapperImpl());
        arrayList.add(new com.valnodor.digital.login.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it lacks, so with the empty table every layout
        // skips the tag check and null is returned.
        int requirement = tagRequirements.get(layoutId);
        if (requirement > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This module has no layouts of its own.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The variable names are looked up in the app module's mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An absent or empty view array skips the check, so views[0] is read only when it exists.
        if (views != null && views.length != 0) {
            int requirement = tagRequirements.get(layoutId);
            if (requirement > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }
}
