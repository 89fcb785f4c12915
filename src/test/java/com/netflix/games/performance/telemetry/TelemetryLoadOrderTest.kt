package com.netflix.games.performance.telemetry

import java.io.File
import java.net.URLClassLoader
import org.junit.Test

/**
 * The game's first telemetry call (`getTelemetryApi().logEvent(Custom(...))`) creates the telemetry
 * client before any event class is loaded. A class loader of its own gives the test that first load.
 */
class TelemetryLoadOrderTest {
    @Test
    fun theTelemetryClientLoadsBeforeAnyEventAndThenAnEventLoads() {
        val classPath = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        URLClassLoader(classPath.toTypedArray(), ClassLoader.getPlatformClassLoader()).use { loader ->
            Class.forName(TelemetryClientImpl::class.java.name, true, loader)
            Class.forName(Custom::class.java.name, true, loader)
        }
    }
}
