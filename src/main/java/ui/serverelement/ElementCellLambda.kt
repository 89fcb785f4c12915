/*
 * Decodes strings by XOR-ing each character with a lazily built, shared key table, and builds a
 * lazy-list item lambda that draws a connection section through the shared element renderer.
 */
package ui.serverelement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.depp.compose.DefaultElementRenderer
import app.depp.compose.ElementRenderer
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.ConnectionSectionData

var stringKeyTable: CharArray? = null

/** Decodes an encoded string literal with a lazily built key table. */
fun decodeString(s: String): String {
  var key = 3
  // The table is filled once, on the first call, and reused afterwards; each entry depends on the
  // key left by the previous one, so entries must be generated in index order.
  if (stringKeyTable == null) {
    val table = CharArray(32767)
    stringKeyTable = table
    for (index in 0 until 32767) {
      key = (key + (key xor index) + 74) % 63
      table[index] = key.toChar()
    }
  }
  val table = stringKeyTable!!
  val decoded = CharArray(s.length)
  val chars = s.toCharArray()
  for (index in s.indices) {
    decoded[index] = decoded[index] + (chars[index].code xor table[index].code)
  }
  return String(decoded)
}

internal fun connectionSectionCell(section: ConnectionSectionData): @Composable LazyItemScope.() -> Unit = {
  (ElementRenderer.instance as DefaultElementRenderer).RenderConnectionSection(section, Modifier)
}
