/*
 * Empty open subclass of BaseActivity that adds no members.
 */
package com.pro.common.base.activity

open class CommonBaseActivity : BaseActivity()
