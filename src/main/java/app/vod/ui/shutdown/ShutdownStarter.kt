/*
 * When run, shows the shutdown message container in the VOD activity and starts a ShutdownTimer
 * for five seconds in one-second ticks.
 */
package app.vod.ui.shutdown

import android.view.View
import android.widget.RelativeLayout
import com.esp.technology.orca.vpn.R
import com.valvafen.orcatv.presentation.vod.VodLevelOneActivity

class ShutdownStarter(val activity:VodLevelOneActivity):Runnable{
    override fun run() {
        val v=activity.findViewById<RelativeLayout>(R.id.vod_level_one_shutdown_message_container)
        v.visibility=View.VISIBLE
        val timer=ShutdownTimer(this,5000L, 1000L)
        timer.start()
    }
}
