/*
 * Empty open FragmentActivity subclass, the root that CommonBaseActivity extends.
 */
package com.pro.common.base.activity

import androidx.fragment.app.FragmentActivity

open class BaseActivity : FragmentActivity()
