/*
 * Binds a voice-message row in the chat list. bindContent sets the duration label, sizes the
 * bubble by length, hides the unread marker and syncs the play animation. handlePayloadUpdate
 * refreshes only the animation. Both read the playing flag from the AudioMessage, and the sent or
 * received side picks which drawables are used.
 */
package app.net

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dratania.yougou.im.R
import com.umbrella.im.db.bean.Message
import com.umbrella.im.im_core.message.AudioMessage
import java.math.BigDecimal

class AudioMessageHolder(itemView: View, listener: ItemClickCallbacks, isSend: Boolean) : MessageViewHolder(itemView, listener, isSend) {

    /**
     * When playing, swaps in the animated background for this side and starts it. Otherwise it
     * stops the current animation before swapping back to a still frame, so the running drawable
     * is stopped before it is replaced.
     */
    private fun updatePlayingAnimation(isPlaying: Boolean) {
        if (isPlaying) {
            if (isSend()) {
                itemView.findViewById<View>(com.umbrella.im.shangc.R.id.recordView).setBackgroundResource(R.drawable.voice_play_send)
            } else {
                itemView.findViewById<View>(com.umbrella.im.shangc.R.id.recordView).setBackgroundResource(R.drawable.voice_play_receiver)
            }
            // The safe cast yields null if the background is not an AnimationDrawable, and then
            // nothing is started.
            val animationDrawable = itemView.findViewById<View>(com.umbrella.im.shangc.R.id.recordView).background as? AnimationDrawable
            if (animationDrawable != null && !animationDrawable.isRunning) {
                animationDrawable.start()
            }
        } else {
            val animationDrawable = itemView.findViewById<View>(com.umbrella.im.shangc.R.id.recordView).background as? AnimationDrawable
            if (animationDrawable != null && animationDrawable.isRunning) {
                animationDrawable.stop()
            }
            if (isSend()) {
                itemView.findViewById<View>(com.umbrella.im.shangc.R.id.recordView).setBackgroundResource(com.dratania.yougou.im.R.mipmap.v_anim3)
            } else {
                itemView.findViewById<View>(com.umbrella.im.shangc.R.id.recordView).setBackgroundResource(com.dratania.yougou.im.R.mipmap.receiver_voice_node_playing003)
            }
        }
    }

    override fun bindContent(position: Int, message: Message) {

        // Only AudioMessage instances may be bound here; any other Message makes this cast throw.
        message as AudioMessage
        // Converts milliseconds to whole seconds by truncation, e.g. 2500 becomes 2.5 and then 2.
        var time = BigDecimal(message.duration).divide(BigDecimal(1000)).toInt()
        // Durations under one second still show as 1".
        itemView.findViewById<TextView>(com.umbrella.im.shangc.R.id.timeTV).text = "${if (time >= 1) time else 1}\""
        // Worked width: on a 1080 px screen, a 60 s clip gives 162 + 378 × 60 / 120 = 351 px; time
        // is not capped, so clips past 120 s grow beyond half the screen.
        val voiceFL = itemView.findViewById<RelativeLayout>(com.umbrella.im.shangc.R.id.voiceFL)
        val params = voiceFL.layoutParams
        // bubble width: 15% of the screen plus up to 35% more, scaled by the duration over 120 seconds
        params.width = (ScreenUtils.getScreenWidth() * 0.15f + ScreenUtils.getScreenWidth() * 0.35f * time / 120).toInt()
        itemView.findViewById<RelativeLayout>(com.umbrella.im.shangc.R.id.voiceFL).layoutParams = params

        // Safe call, so layouts without an unread view are skipped.
        itemView.findViewById<View>(com.umbrella.im.shangc.R.id.unreadView)?.visibility = View.GONE

        updatePlayingAnimation(message.isPlaying)
    }

    /**
     * Partial refresh for play-state changes, leaving text and bubble width untouched.
     */
    override fun handlePayloadUpdate(position: Int, message: Message, notify: MessageNotifier) {
        message as AudioMessage
        updatePlayingAnimation(message.isPlaying)
    }
}
