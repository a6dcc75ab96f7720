/*
 * Pages a fragment list supplied by the caller. The count is 0 until setFragments is called.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
    private var fragments: List<Fragment>? = null
    fun setFragments(data: List<Fragment>) {
        if (this.fragments == null) {
            this.fragments = ArrayList()
        }
        // Keeps the caller's list by reference, then refreshes the pager.
        this.fragments = data
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (this.fragments == null) 0 else this.fragments!!.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments!![i]
    }

    /**
     * Ids come from each fragment's hashCode, so a page is tied to the fragment object rather than
     * to its index.
     */
    override fun getItemId(i: Int): Long {
        return getItem(i).hashCode().toLong()
    }
}
