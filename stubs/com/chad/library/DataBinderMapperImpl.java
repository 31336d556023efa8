// Stand-in for the mapper that the data-binding compiler generates for BaseRecyclerViewAdapterHelper:
// the library ships no binding layouts, so it maps nothing, like the base adapters' mapper it extends.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
