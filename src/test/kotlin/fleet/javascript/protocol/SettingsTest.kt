/*
 * Checks the default linter globs and the Node.js reference name kept in toolchain properties. The
 * globs are tested with the JDK's glob PathMatcher against relative paths, both at the root and in
 * subdirectories. Each language's glob must also reject the other language's files. The property
 * test relies on SerializableOpenMap being immutable, so the empty map can be reused after a name
 * is added.
 */
package fleet.javascript.protocol

import fleet.toolchain.protocol.ToolchainDescription
import fleet.util.openmap.SerializableOpenMap
import java.nio.file.FileSystems
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class SettingsTest {
  private fun String.matches(file: String) = FileSystems.getDefault().getPathMatcher("glob:$this").matches(Path.of(file))

  @Test
  fun `linter glob defaults match their files nested and at the root`() {
    // Each file is passed as the assertion message, so a failure names the path the glob missed.
    for (file in listOf("a.js", "src/b.ts", "c.jsx", "src/ui/d.tsx")) assertTrue(JS_LINTER_GLOB_SETTINGS_KEY_DEFAULT.matches(file), file)
    for (file in listOf("a.css", "styles/b.less", "c.scss", "styles/a.css")) assertTrue(CSS_LINTER_GLOB_SETTINGS_KEY_DEFAULT.matches(file), file)
    assertFalse(JS_LINTER_GLOB_SETTINGS_KEY_DEFAULT.matches("src/a.css"))
    assertFalse(CSS_LINTER_GLOB_SETTINGS_KEY_DEFAULT.matches("src/b.ts"))
  }

  @Test
  fun `toolchain properties keep the Node_js reference name`() {
    val empty = SerializableOpenMap<ToolchainDescription.ToolchainPropertiesDomain>()
    val named = empty.withNodeJSReferenceName("node20")
    assertEquals("node20", named.nodeJSReferenceName)
    // Passing null leaves the existing name in place rather than removing it.
    assertEquals("node20", named.withNodeJSReferenceName(null).nodeJSReferenceName)
    // empty still has no name: the map is immutable, so the named map is a separate instance.
    assertNull(empty.nodeJSReferenceName)
  }
}
