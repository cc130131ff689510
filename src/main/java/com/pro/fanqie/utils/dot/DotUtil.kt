/*
 * Declares an empty singleton object with no members or state.
 */
package com.pro.fanqie.utils.dot

object DotUtil
