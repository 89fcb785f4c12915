package app.zalvozo

import kotlin.jvm.internal.DefaultConstructorMarker
import logging.LogTagProvider

/** The tag that the performance trace recorder logs under. */
internal class PerformanceTraceRecorderTag(marker: DefaultConstructorMarker?) : LogTagProvider(StringDecoder.decode(""))
