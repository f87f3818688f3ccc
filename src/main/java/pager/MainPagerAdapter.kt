package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bridaren.contacts.ContactsFragment
import com.bridaren.documents.Views.DocumentsFragment
import com.bridaren.home.Views.HomeFragment
import com.bridaren.mycalendar.CalendarCore.Presentation.CalendarFragment
import com.bridaren.settings.Settings.SettingsFragment

/**
 * The pages of MainActivity's tabs, in the order of its tab titles and icons: home, calendar,
 * documents, messages (contacts), profile (settings).
 */
class MainPagerAdapter(activity: FragmentActivity, private val pageCount: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> CalendarFragment()
        2 -> DocumentsFragment()
        3 -> ContactsFragment()
        else -> SettingsFragment()
    }
}
