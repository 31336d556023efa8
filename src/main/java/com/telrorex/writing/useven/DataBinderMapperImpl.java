/*
 * Supplies data-binding mapper lookups for this package. It maps no layouts or binding ids of its
 * own: each lookup returns null or 0, and collectDependencies lists two library mappers in a fixed
 * order.
 */
package com.telrorex.writing.useven;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    // The array is created and then discarded, so this static block only runs once when the class
    // loads.
    new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below, and the list keeps them in the order
    // they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for any tag, including null, because no tag is mapped here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
