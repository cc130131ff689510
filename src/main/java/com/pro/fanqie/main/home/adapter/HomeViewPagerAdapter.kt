/*
 * Serves a fixed list of fragments to a ViewPager by position; the page count follows the list's
 * size.
 */
package com.pro.fanqie.main.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeViewPagerAdapter(fm: FragmentManager?, private val fragments: MutableList<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
