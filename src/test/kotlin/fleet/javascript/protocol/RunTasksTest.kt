/*
 * Checks how the JavaScript run task types and debugger options read and write JSON. NodeJsTask
 * and BrowserTask are read and written only through the serializer their TYPE holds, while
 * NodeDebuggerOptions uses its default serializer. The tests pin which fields are required and
 * which take defaults. They also check that each path or browser field carries the ConfigSchema
 * tag that schema generation reads from the serializer's descriptor.
 */
package fleet.javascript.protocol

import fleet.protocol.run.RunRelativeFilePathKind
import fleet.schema.protocol.ConfigSchema
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

class RunTasksTest {
  @Test
  fun `NodeJsTask reads run configuration through its type`() {
    val serializer = NodeJsTask.TYPE.serializer
    val task = NodeJsTask("app.js", listOf("--inspect"), listOf("--port", "3000"), "bin/node")
    assertEquals(task, Json.decodeFromString(serializer, Json.encodeToString(serializer, task)))
    // file may be null but has no default: an explicit null decodes, while leaving file out, as
    // the next line does, fails.
    assertEquals(NodeJsTask(null), Json.decodeFromString(serializer, """{"file":null}"""))
    assertFailsWith<SerializationException> { Json.decodeFromString(serializer, """{"nodeOptions":[]}""") }
  }

  @Test
  fun `BrowserTask falls back to chrome`() {
    val serializer = BrowserTask.TYPE.serializer
    // Leaving out browserKind yields "chrome"; an explicit value overrides it.
    assertEquals(BrowserTask("http://localhost:3000", browserKind = "chrome"), Json.decodeFromString(serializer, """{"url":"http://localhost:3000"}"""))
    assertEquals("firefox", Json.decodeFromString(serializer, """{"url":"http://localhost","browserKind":"firefox"}""").browserKind)
  }

  /**
   * single() fails unless the field has exactly one ConfigSchema annotation; type is the schema
   * kind class that annotation names.
   */
  private fun SerialDescriptor.schemaKind(field: String) =
    getElementAnnotations(getElementIndex(field)).filterIsInstance<ConfigSchema>().single().type

  @Test
  fun `config schema kinds stand in the task serializers`() {
    val browser = BrowserTask.TYPE.serializer.descriptor
    assertEquals(BrowserKind::class, browser.schemaKind("browserKind"))
    assertEquals(RunRelativeFilePathKind::class, browser.schemaKind("browserExecutablePath"))
    val node = NodeJsTask.TYPE.serializer.descriptor
    assertEquals(RunRelativeFilePathKind::class, node.schemaKind("file"))
    assertEquals(RunRelativeFilePathKind::class, node.schemaKind("nodeExecutablePath"))
  }

  @Test
  fun `NodeDebuggerOptions fill defaults and require port`() {
    // Only port and windows are given and the other fields take their defaults; port has none, so
    // the last assertion's input without it fails.
    assertEquals(
      NodeDebuggerOptions("127.0.0.1", 9229, "", windows = true, isChild = false, urlToOpen = null),
      Json.decodeFromString<NodeDebuggerOptions>("""{"port":9229,"windows":true}""")
    )
    assertFailsWith<SerializationException> { Json.decodeFromString<NodeDebuggerOptions>("""{"windows":true}""") }
  }
}
