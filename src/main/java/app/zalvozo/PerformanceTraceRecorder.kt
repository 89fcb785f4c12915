/*
 * Records performance trace events for named sections and packages them into one
 * PerformanceTraceReported event. A caller starts a section with startSection, which stores its
 * wall-clock start in microseconds and, when platform tracing is on, opens a matching async trace
 * section. A later recordTiming, recordSample or recordDataAccess call looks up that start, closes
 * the trace section, computes the elapsed time and appends a typed event to the shared queue.
 * buildReport then serializes the queued events once, unless reuse is allowed.
 */
package app.zalvozo

import android.os.Build
import android.os.Trace
import com.netflix.cl.model.AppView
import com.netflix.cl.model.Data
import com.netflix.cl.model.DataAccessEvent
import com.netflix.cl.model.DataAccessEventArgs
import com.netflix.cl.model.NetflixTraceCategory
import com.netflix.cl.model.NetflixTraceEventTypeDataAccess
import com.netflix.cl.model.NetflixTraceEventTypeSample
import com.netflix.cl.model.NetflixTraceEventTypeTiming
import com.netflix.cl.model.NetflixTraceStatus
import com.netflix.cl.model.NetlixAppState
import com.netflix.cl.model.NetworkCallEvent
import com.netflix.cl.model.SampleEvent
import com.netflix.cl.model.SampleEventArgs
import com.netflix.cl.model.SummaryStatistics
import com.netflix.cl.model.TimingEvent
import com.netflix.cl.model.TimingEventArgs
import com.netflix.cl.model.TraceEventFormatTypeX
import com.netflix.cl.model.event.discrete.PerformanceTraceReported
import com.netflix.mediaclient.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * sessionStart and parentId are passed unchanged into the reported event; failOnReuse decides
 * whether a second buildReport call is rejected.
 */
class PerformanceTraceRecorder(
  private val sessionStart: Long = 0L,
  private val parentId: Long? = null,
  private val failOnReuse: Boolean = true,
) {
  /**
   * Thread-safe queue of finished events in the order they were added; nothing in this class
   * removes them, so every report built from this recorder includes all of them.
   */
  val events = ConcurrentLinkedQueue<Data>()
  /**
   * Flips to true on the first buildReport call and never back.
   */
  val reported = AtomicBoolean(false)
  /**
   * Section name to start time in microseconds; entries are never removed here, so each section
   * name can be started only once per recorder.
   */
  val startTimes = ConcurrentHashMap<String, Long>()
  /**
   * These per-section stores are created only on first access to value; recordSample reads extras,
   * summaries and listMetrics.
   */
  val tagMap = lazy { newTagMap() }
  val extras = lazy { newExtrasMap() }
  val summaries = lazy { newSummaryMap() }
  val listMetrics = lazy { newListMap() }

  /**
   * Converts each queued event to JSON, wraps the array in an object under one key and lets the
   * source build the final event with parentId and sessionStart.
   */
  fun buildReport(source: TraceEventSource): com.netflix.cl.model.event.discrete.PerformanceTraceReported {
    // getAndSet marks the recorder as reported and returns the old flag, so only a repeat call
    // with failOnReuse true throws; with failOnReuse false a second call rebuilds from the same
    // uncleared queue.
    check(!reported.getAndSet(true) || !failOnReuse) { StringDecoder.decode("") }
    // An empty queue is only logged; a report with an empty array is still returned.
    if (events.isEmpty()) {
      Log.c(logTag.logTag, StringDecoder.decode(""))
    }
    val array = JSONArray()
    events.forEach { event ->
      val payload = event.toJSONObject()
      array.put(payload)
    }
    val eventsJSON = JSONObject().apply {
      put(StringDecoder.decode(""), array)
    }
    return source.createEvent(eventsJSON, parentId, sessionStart)
  }

  fun startSection(section: String) {
    // Starting a section that already has a start time throws instead of overwriting it.
    if (startTimes.containsKey(section)) {
      throw IllegalStateException(StringDecoder.decode("").plus(section))
    }
    // Start times are kept in microseconds.
    startTimes[section] = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
    // The async section cookie is the start time cut to Int, and each record method ends it with
    // the same cookie, so begin and end pair up.
    if (isTraceEnabled()) {
      startTimes[section]?.let { startTime ->
        Trace.beginAsyncSection(section, startTime.toInt())
      }
    }
  }

  /**
   * The member overloads forward to the companion functions with this recorder as context.
   */
  fun recordTiming(section: String, reference: JSONObject? = null) = recordTiming(this, section, reference)

  fun recordSample(appState: NetlixAppState, viewInfo: AppView?, reference: JSONObject?) = recordSample(this, appState, viewInfo, reference)

  /**
   * Builds the same payload as buildReport but leaves the reported flag untouched, so it can be
   * called any number of times.
   */
  override fun toString(): String {
    val array = JSONArray()
    events.forEach { event ->
      array.put(event.toJSONObject())
    }
    val traceEvents = JSONObject()
    traceEvents.put(StringDecoder.decode(""), array)
    return PerformanceTraceReported(
      traceEvents,
      parentId,
      sessionStart,
    ).toJSONObject().toString()
  }

  companion object {
    internal val logTag = PerformanceTraceRecorderTag(null)

    /**
     * Appends a data-access event for a started section; a null networkCallEvents list becomes an
     * empty array. Without a start time it only logs and adds nothing.
     */
    @JvmStatic
    fun recordDataAccess(
      context: PerformanceTraceRecorder,
      section: String,
      dataAccessEventType: NetflixTraceEventTypeDataAccess,
      networkCallEvents: List<NetworkCallEvent>? = null,
      status: NetflixTraceStatus,
      appState: NetlixAppState? = null,
      requestId: String? = null,
      retryable: Boolean? = null,
      statusMessage: String? = null,
    ) {
      val category = NetflixTraceCategory.device
      val startTime = context.startTimes[section]
      if (startTime != null) {
        if (isTraceEnabled()) {
          Trace.endAsyncSection(section, startTime.toInt())
        }
        val startMicros = startTime
        val endMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
        // Both ends are microseconds from millisecond clocks, so start at 1000 ms gives 1,000,000
        // and end at 1250 ms gives 1,250,000, an elapsed value of 250,000.
        val elapsedMicros = endMicros.minus(startMicros)
        val dataAccessArgs =
          DataAccessEventArgs(
            appState,
            networkCallEvents?.toTypedArray() ?: emptyArray(),
            requestId,
            retryable,
            statusMessage,
            status,
          )
        val event = DataAccessEvent(
          dataAccessArgs,
          elapsedMicros,
          category,
          section,
          TraceEventFormatTypeX.X,
          dataAccessEventType,
          startMicros,
        )
        context.events.add(event)
      } else {
        val message: String? = StringDecoder.decode("").plus(section)
        Log.c(logTag.logTag, message ?: StringDecoder.decode(""))
      }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun recordSample(
      context: PerformanceTraceRecorder,
      appState: NetlixAppState,
      viewInfo: AppView?,
      reference: JSONObject?,
    ) {
      // Samples always use one fixed section key, so startSection must have been called with that
      // same key before recordSample.
      val section = StringDecoder.decode("")
      val category = NetflixTraceCategory.device
      val status = NetflixTraceStatus.success
      val startTime = context.startTimes[section]
      if (startTime != null) {
        if (isTraceEnabled()) {
          Trace.endAsyncSection(section, startTime.toInt())
        }
        val startMicros = startTime
        val endMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
        val elapsedMicros = endMicros.minus(startMicros)
        // Every extra value must be numeric.
        context.extras.value[section]?.let { extra ->
          val extrasIterator = extra.keys()
          // Each value must be readable by getDouble; the first one that is not aborts the sample
          // with IllegalStateException naming its key and keeping the JSONException as cause, and
          // no event is added.
          while (extrasIterator.hasNext()) {
            val entry = extrasIterator.next()
            try {
              extra.getDouble(entry)
            } catch (cause: JSONException) {
              throw IllegalStateException(StringDecoder.decode("").plus(entry), cause)
            }
          }
        }
        // A missing or empty metric map leaves metrics null rather than an empty object.
        val metrics = context.listMetrics.value[section]?.takeIf { it.isNotEmpty() }?.let { lists ->
          JSONObject().apply {
            lists.forEach { (metric, values) ->
              put(
                metric,
                JSONArray(
                  // Any element of these lists fails the conversion cast.
                  values.map { _ -> throw ClassCastException() },
                ),
              )
            }
          }
        }
        // Summary statistics are nested per name under their own JSON form; like metrics, none or
        // empty gives null.
        val stats = context.summaries.value[section]?.takeIf { it.isNotEmpty() }?.let { summaries ->
          JSONObject().apply {
            summaries.forEach { (k, v) -> put(k, v.toJSONObject()) }
          }
        }
        // Extras fall back to an empty object, so the sample always carries one.
        val extras = context.extras.value[section] ?: JSONObject()
        val sampleArgs =
          SampleEventArgs(
            appState,
            metrics,
            null,
            stats,
            null,
            extras,
            viewInfo,
            status,
            reference,
          )
        context.events.add(
          SampleEvent(
            sampleArgs,
            elapsedMicros,
            category,
            section,
            TraceEventFormatTypeX.X,
            NetflixTraceEventTypeSample.sample,
            startMicros,
          ),
        )
      } else {
        // Without a start time for the sample section nothing is recorded and only a log line is
        // written.
        Log.c(logTag.logTag, StringDecoder.decode(""))
      }
    }

    /**
     * Each lazy store starts as an empty concurrent map keyed by section name.
     */
    private fun newTagMap(): ConcurrentHashMap<String, MutableList<NetworkCallEvent>> {
      return ConcurrentHashMap()
    }

    private fun newExtrasMap(): ConcurrentHashMap<String, JSONObject> = ConcurrentHashMap()

    private fun newSummaryMap(): ConcurrentHashMap<String, MutableMap<String, SummaryStatistics>> = ConcurrentHashMap()

    private fun newListMap(): ConcurrentHashMap<String, Map<String, List<Any>>> = ConcurrentHashMap()

    /**
     * Closes a started section as a timing event with the given category and status, defaulting to
     * device and success.
     */
    @JvmStatic
    fun recordTiming(
      context: PerformanceTraceRecorder,
      section: String,
      reference: JSONObject?,
      category: NetflixTraceCategory = NetflixTraceCategory.device,
      status: NetflixTraceStatus = NetflixTraceStatus.success,
    ) {
      val startTime = context.startTimes[section]
      if (startTime != null) {
        if (isTraceEnabled()) {
          Trace.endAsyncSection(section, startTime.toInt())
        }
        val startMicros = startTime
        val endMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
        val elapsedMicros = endMicros.minus(startMicros)
        val args = TimingEventArgs(null, null, null, null, status, reference)
        val event = TimingEvent(
          args,
          elapsedMicros,
          category,
          section,
          TraceEventFormatTypeX.X,
          NetflixTraceEventTypeTiming.timing,
          startMicros,
        )
        context.events.add(event)
      } else {
        val message: String? = StringDecoder.decode("").plus(section)
        Log.c(logTag.logTag, message ?: StringDecoder.decode(""))
      }
    }

    /**
     * Both the async trace calls and Trace.isEnabled need Android Q or later, so the version check
     * comes first and short-circuits on older devices.
     */
    private fun isTraceEnabled(): Boolean {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled()
    }
  }
}
