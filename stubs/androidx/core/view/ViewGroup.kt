// Stand-in for androidx core-ktx's ViewGroup.get extension (Kotlin, as callers use it as an extension).
package androidx.core.view

import android.view.View
import android.view.ViewGroup

operator fun ViewGroup.get(index: Int): View =
    getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
