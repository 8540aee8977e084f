package com.lanrania.module_custom.ui

/** 洞察文案类型。*/
internal enum class InsightType { POSITIVE, WARNING, NEUTRAL }
