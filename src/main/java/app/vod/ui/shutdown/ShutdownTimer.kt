/*
 * Drives the shutdown countdown. Each tick rewrites the message with the whole seconds left. On
 * finish it closes the activity's task affinity and exits the process.
 */
package app.vod.ui.shutdown

import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.esp.technology.orca.vpn.R

class ShutdownTimer(private val starter: ShutdownStarter, millisInFuture: Long, countDownInterval:Long):
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            starter.activity.finishAffinity()
        else
            ActivityCompat.finishAffinity(starter.activity)
        System.exit(1)
    }

    override fun onTick(millisUntilFinished: Long) {
        val v=starter.activity.findViewById<View>(R.id.vod_level_one_shutdown_message) as TextView
        // Integer division truncates, so 4999 ms left shows as 4.
        v.text=starter.activity.getString(R.string.close)+
                (millisUntilFinished/1000)+starter.activity.getString(R.string.sec)
    }
}
