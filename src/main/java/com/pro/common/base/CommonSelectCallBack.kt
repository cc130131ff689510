package com.pro.common.base

/** Called when an item (or a button) is selected. */
abstract class CommonSelectCallBack<T> {
    abstract fun onSelect(position: Int?, bean: T?)
}
