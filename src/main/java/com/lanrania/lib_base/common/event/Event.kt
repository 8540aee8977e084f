package com.lanrania.lib_base.common.event

/** An app-wide EventBus event; [type] tells subscribers what happened. */
class Event(val type: Int)
