/*
 * Supplies a log tag; the public constructor ignores its marker and calls the private one.
 */
package app.game.query

import kotlin.jvm.internal.DefaultConstructorMarker
import logging.LogTagProvider

class LogTags private constructor() : LogTagProvider(decodeString("")) {
    constructor(marker: DefaultConstructorMarker?) : this()
}
