/*
 * Binds the tasks tab by resolving its in-progress list, empty view, completed header and
 * completed list in bind. bind then passes them to the private constructor, so every property is
 * set and non-null once bind returns.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridaren.mymobility.R

/** Views of the tax summary's tasks tab (layout fragment_tasks_layout). */
class FragmentTasksLayoutBinding private constructor(
    val root: View, val inProgressTasksList: RecyclerView, val noTasksView: View,
    val completedTasksHeader: CompletedTasksHeader, val completedTasksList: RecyclerView
) {
    /** The header row that shows or hides the completed tasks. */
    class CompletedTasksHeader(val root: View, val completedTasksToggle: TextView)

    /**
     * JvmStatic exposes bind to Java as a static method.
     */
    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTasksLayoutBinding {
            // The header is found first so its toggle can be searched only inside the header's
            // subtree; each requireViewById throws IllegalArgumentException if its id is missing.
            val header: View = view.requireViewById(R.id.completedTasksHeader)
            return FragmentTasksLayoutBinding(
                view, view.requireViewById(R.id.inProgressTasksList), view.requireViewById(R.id.noTasksView),
                CompletedTasksHeader(header, header.requireViewById(R.id.completedTasksToggle)), view.requireViewById(R.id.completedTasksList)
            )
        }
    }
}
