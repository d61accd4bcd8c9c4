/*
 * Shows the VOD options read from AppState in an infinite flat carousel and opens TabActivity with
 * the chosen index when an item is clicked. The selection listener writes selectedIndex and the
 * click listener reads it, so the intent carries the last selected adapter position, not the
 * clicked one. D-pad left and right move the carousel one step and move the adapter's focused
 * position, wrapping at either end of the list. EventBus subscribers can click a view by id, close
 * the activity, or start a shutdown.
 */
package com.valvafen.orcatv.presentation.vod

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.epg.model.Listing
import app.epg.model.Options
import app.epg.model.Schedule
import app.model.data.VodOption
import app.store.AppState
import app.ui.adapter.ChannelAdapter
import app.util.AppUtils
import app.vod.ui.shutdown.ShutdownStarter
import com.esp.technology.orca.vpn.R
import com.gtomato.android.ui.transformer.FlatMerryGoRoundTransformer
import com.gtomato.android.ui.widget.CarouselView
import com.valvafen.orcatv.presentation.base.BaseActivity
import com.valvafen.orcatv.presentation.videos.activity.TabActivity
import org.greenrobot.eventbus.Subscribe

class VodLevelOneActivity : BaseActivity() {

    /**
     * Adapter position reported by the last onItemSelected call; stays 0 until a selection event
     * arrives.
     */
    private var selectedIndex = 0

    private lateinit var carouselView: CarouselView

    private lateinit var carouselAdapter: ChannelAdapter

    /**
     * Same key string that VodActivity reads its section index from.
     */
    val sectionIndexKey = "Key_SECTION_INDEX"

    init {
        AppUtils.dpToPx(40)
    }

    /**
     * 22 and 21 equal KeyEvent.KEYCODE_DPAD_RIGHT and KEYCODE_DPAD_LEFT, matched against
     * event.keyCode in onKeyDown.
     */
    private val keyCodeRight = 22

    private val keyCodeLeft = 21

    /**
     * Read once when the activity is built; later changes to AppState.vodOptions are not picked up.
     */
    private val sections: List<VodOption>? = AppState.vodOptions

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vod_level_one)


        carouselView = findViewById(R.id.vod_carousel_view)

        val transformer = FlatMerryGoRoundTransformer()

        carouselView.setTransformer(transformer)
        // In infinite mode the scroll methods step currentPosition freely but wrap the focused
        // adapter position themselves.
        carouselView.setInfinite(true)
        carouselView.setClickToScroll(false)

        transformer.setViewPerspective(0.01)

        transformer.setNumPies(8)

        // With no VOD options the carousel stays empty and the adapter is never set, so scrolling
        // would throw on the uninitialised adapter.
        val list = sections ?: return

        carouselAdapter = ChannelAdapter(this, list, R.layout.layout_main_menu_item)

        carouselView.setAdapter(carouselAdapter)

        carouselView.setOnItemClickListener(object : CarouselView.OnItemClickListener {

            override fun onItemClick(adapterView: RecyclerView.Adapter<RecyclerView.ViewHolder>?, view: View?,
                                     position: Int, id: Int) {

                val intent = Intent(this@VodLevelOneActivity, TabActivity::class.java)
                // Sends selectedIndex rather than position, so the extra reflects the item last
                // reported by onItemSelected.
                intent.putExtra(sectionIndexKey, selectedIndex)
                startActivity(intent)
            }

        })

        carouselView.setOnItemSelectedListener(object  : CarouselView.OnItemSelectedListener {
            override fun onItemDeselected(carouselView: CarouselView, position: Int, adapterPosition: Int, adapter: RecyclerView.Adapter<*>) {
            }

            override fun onItemSelected(carouselView: CarouselView, position: Int, adapterPosition: Int, adapter: RecyclerView.Adapter<*>) {

                selectedIndex = adapterPosition
            }

        })

    }

    @Subscribe
    fun onBack(onClick: Listing) {

        runOnUiThread(object : Runnable{

            override fun run() {
                val entries = onClick.entries
                // The Listing's entries value is used as a view id; if no view has that id the
                // lookup gives null and nothing is clicked.
                val entryView = findViewById<View>(entries)
                entryView?.performClick()
            }

        })
    }

    @Subscribe
    fun onBack(onBack: Schedule) {

        runOnUiThread(object : Runnable{

            override fun run() {
                // Posted to the UI thread because an EventBus subscriber without a thread mode
                // runs on the thread that posted the event.
                finish();
            }

        })
    }

    @Subscribe
    fun getNotificationData(onFireBaseNotification: Options) {
        val values = onFireBaseNotification.getValues()

        // Each key containing "exit" whose value is exactly "true" posts its own ShutdownStarter,
        // so two matching keys post two runs.
        values.keys.filter {
            it.contains("exit") && values[it] == "true"
        }.forEach {
            runOnUiThread(ShutdownStarter(this))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // With no sections there is no carousel to turn.
        if (sections == null) return super.onKeyDown(keyCode, event)
        if (event.keyCode == keyCodeRight) {
            scrollToNext()
            // Returning true consumes the key so the default handling does not also act on it.
            return true
        } else if (event.keyCode == keyCodeLeft) {
            scrollToPrevious()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    fun scrollToPrevious() {
        carouselView.smoothScrollToPosition(carouselView.currentPosition - 1);
        // With 5 sections, adapter position 0 wraps focus to 4; position 3 moves it to 2.
        if (carouselView.currentAdapterPosition > 0) {
            carouselAdapter.setFocusedPosition(carouselView.currentAdapterPosition - 1);
        } else {
            carouselAdapter.setFocusedPosition(sections!!.size - 1);
        }

        // Rebinds every item so the new focused position is drawn.
        carouselAdapter.notifyDataSetChanged();
    }

    fun scrollToNext() {
        carouselView.smoothScrollToPosition(carouselView.currentPosition + 1);
        // With 5 sections, adapter position 4 wraps focus to 0; position 2 moves it to 3.
        if (carouselView.currentAdapterPosition < sections!!.size - 1) {
            carouselAdapter.setFocusedPosition(carouselView.currentAdapterPosition + 1);
        } else {
            carouselAdapter.setFocusedPosition(0);
        }

        carouselAdapter.notifyDataSetChanged();
    }

    override fun onResume() {
        super.onResume()
        sendChannel("sc_vod_1")
    }
}
