package com.valvafen.orcatv.presentation.vod

import android.app.Fragment
import android.app.FragmentManager
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import androidx.legacy.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.model.data.VodOption
import app.model.data.VodTab
import app.store.AppState
import com.esp.technology.orca.vpn.R
import com.google.android.material.tabs.TabLayout
import com.valvafen.orcatv.presentation.base.BaseActivity
import com.valvafen.orcatv.presentation.videos.views.FilterView

class VodActivity : BaseActivity() {

    private var sectionAdapter: SectionPagerAdapter? = null

    private var viewPager: ViewPager? = null

    private var tabLayout: TabLayout? = null

    private var currentSection: VodOption? = null

    private val sectionIndexKey = "Key_SECTION_INDEX"

    private var sections: List<VodTab> = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When AppState.isEnabled is set the screen shows a toast and closes before any layout is
        // set, so no views or fields below get initialised.
        if (AppState.INSTANCE.isEnabled) {
            Toast.makeText(applicationContext, "Vod is not available, You should restart the application",
                Toast.LENGTH_LONG).show()
            finish()
            return
        } else {
            setContentView(R.layout.activity_vod)
            val sectionIndex = intent.getIntExtra(sectionIndexKey, -1)
            // A missing extra reads as -1; the activity then stays open with the layout but no
            // adapter, tabs or filters.
            if (sectionIndex == -1) {
                Log.e("INTENT", "WRONG PARAM IN INTENT")
                return
            }
            currentSection = AppState.vodOptions?.get(sectionIndex)
            // Throws if vodOptions is null, since the safe call above yields null and the !! then
            // fails.
            sections = currentSection!!.tabs

            // Create the adapter that will return a fragment for each section.
            sectionAdapter = SectionPagerAdapter(fragmentManager)

            // Set up the ViewPager with the sections adapter.
            viewPager = findViewById(R.id.container)

            viewPager?.adapter = sectionAdapter

            tabLayout = findViewById(R.id.tabs)

            tabLayout?.setupWithViewPager(viewPager)

            val filterContainer = findViewById<LinearLayout>(R.id.filter_container)
            filterContainer.removeAllViews()
            // Only the first tab's filters are shown, and get(0) throws if the section has no
            // tabs.
            val filterView = FilterView(this, currentSection?.tabs?.get(0)?.filters)
            filterContainer.addView(filterView)
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return VodFragment.newInstance(position + 1)
        }

        override fun getCount(): Int {
            // Reads the activity's sections list, so the page count follows whatever was assigned
            // in onCreate, and is 0 before that.
            return sections.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return sections[position].name
        }
    }

}
