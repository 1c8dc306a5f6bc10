/*
 * Supplies the three profile tabs to a view pager. Titles and fragments are built once, when the
 * adapter is constructed, and paired by index, so position n shows tabTitles[n] over fragments[n].
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.weldaza.maddancehouse.R

/**
 * Adapter providing the fragments and titles of the profile tabs.
 */
class ProfilePagerAdapter(
    private val context: Context,
    uri: Uri?,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabTitles = listOf(
            context.getString(R.string.profile_tab_schedule),
            context.getString(R.string.profile_tab_passes),
            context.getString(R.string.profile_tab_wallet)
    )

    /**
     * Only the schedule tab receives the uri. Each fragment is created here once and returned
     * again on every getItem call for its position.
     */
    private val fragments = listOf(
            ScheduleFragment.newInstance(uri),
            PassesFragment.newInstance(),
            WalletFragment.newInstance()
    )

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Any position outside 0 to 2 throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
