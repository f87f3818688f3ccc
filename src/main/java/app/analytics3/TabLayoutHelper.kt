/*
 * Gives the first two tabs of a TabLayout their own backgrounds while keeping each tab's padding.
 * It assumes the layout's first child is the ViewGroup strip that holds the tab views. A tab
 * missing at index 0 or 1 is skipped, because getChildAt returns null for it. colorFirst and
 * colorSecond are passed to AppCompatResources.getDrawable, so they must be drawable resource IDs.
 */
package app.analytics3

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.content.res.AppCompatResources

object TabLayoutHelper
{
    fun applyTabColors(tabLayout: TabLayout, colorFirst: Int, colorSecond: Int)
    {
        // The cast throws if child 0 is absent or is not a ViewGroup.
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        val firstTab = tabStrip.getChildAt(0)
        val secondTab = tabStrip.getChildAt(1)
        firstTab?.let {
                // Keep the padding, setting the background resets it
                val paddingStart = it.paddingStart
                val paddingTop = it.paddingTop
                val paddingEnd = it.paddingEnd
                val paddingBottom = it.paddingBottom
                ViewCompat.setBackground(
                    it,
                    AppCompatResources.getDrawable(it.context, colorFirst)
                )
                // Start and end padding are restored as relative values, so right-to-left layouts
                // keep the padding on the correct sides.
                ViewCompat.setPaddingRelative(
                    it,
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
        }
        // Repeats the first tab's steps with the second background.
        secondTab?.let {
                val paddingStart = it.paddingStart
                val paddingTop = it.paddingTop
                val paddingEnd = it.paddingEnd
                val paddingBottom = it.paddingBottom
                ViewCompat.setBackground(
                    it,
                    AppCompatResources.getDrawable(it.context, colorSecond)
                )
                ViewCompat.setPaddingRelative(
                    it,
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
        }
    }
}
