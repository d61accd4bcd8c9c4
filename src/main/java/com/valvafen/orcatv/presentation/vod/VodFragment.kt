package com.valvafen.orcatv.presentation.vod

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.esp.technology.orca.vpn.R

/**
 * A placeholder fragment containing a simple view.
 */
class VodFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching to the pager; attaching here as well would add the view
        // twice.
        val rootView: View = inflater.inflate(R.layout.fragment_vod,
            container, false)
        val textView = rootView.findViewById<TextView>(R.id.error_message)

        // The argument bundle is read without a null check, so the fragment must be created
        // through newInstance.
        textView.text = getString(R.string.section_format, arguments.getInt(argSectionNumber))
        return rootView
    }

    companion object {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private const val ARG_SECTION_NUMBER: String = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        fun newInstance(sectionNumber: Int): VodFragment {
            // Arguments go in a Bundle rather than a constructor so the value survives when the
            // system recreates the fragment.
            val fragment = VodFragment()
            val args = Bundle()
            args.putInt(argSectionNumber, sectionNumber)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        private val argSectionNumber: String
            get() {

                return ARG_SECTION_NUMBER
            }
    }
}
