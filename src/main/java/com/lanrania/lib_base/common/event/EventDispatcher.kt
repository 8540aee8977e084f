package com.lanrania.lib_base.common.event

import org.greenrobot.eventbus.EventBus

/** Posts the app's events on the default EventBus. */
object EventDispatcher {

    /** The event type MainActivity.onEvent answers by refreshing its mini player bar. */
    const val TYPE_REFRESH_MINI_PLAYER = 5

    fun notifyRefreshMiniPlayer() {
        EventBus.getDefault().post(Event(TYPE_REFRESH_MINI_PLAYER))
    }
}
