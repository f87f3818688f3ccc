package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bridaren.home.Views.MI.MissingInfoPendingListFragment
import com.bridaren.home.Views.MI.MissingInfoResolvedListFragment

/**
 * The missing information pager: one page per tab of MissingInfoListActivity, the pending list
 * first, then the resolved list.
 */
class TabPagerAdapter(fragmentManager: FragmentManager, private val tabCount: Int) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabCount

    override fun getItem(position: Int): Fragment =
        if (position == 0) MissingInfoPendingListFragment() else MissingInfoResolvedListFragment()
}
