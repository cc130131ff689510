package com.pro.common.utils.ext_function

/** Empty, blank or the text "null". */
fun strictEmpty(s: String?) = s.isNullOrBlank() || s.trim() == "null"
