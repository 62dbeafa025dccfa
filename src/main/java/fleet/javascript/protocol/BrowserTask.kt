/*
 * Serializable run task holding a URL, extra command-line options, a browser kind that defaults to
 * "chrome" and an optional executable path, typed by BrowserKind and RunRelativeFilePathKind
 * schema annotations.
 */
package fleet.javascript.protocol

import fleet.protocol.run.RunRelativeFilePathKind
import fleet.protocol.run.Task
import fleet.protocol.run.TaskType
import fleet.protocol.run.v2.TaskTypeId
import fleet.schema.protocol.ConfigSchema
import kotlinx.serialization.Serializable

@Serializable
data class BrowserTask(
  val url: String,
  val commandLineOptions: List<String> = emptyList(),
  @ConfigSchema(type = BrowserKind::class)
  val browserKind: String = "chrome",
  @ConfigSchema(type = RunRelativeFilePathKind::class)
  val browserExecutablePath: String? = null
) : Task {
  companion object {
    val LEGACY_TYPE = TaskType("browser")
    /**
     * The v2 type pairs the id "browser" with the generated serializer so this task can be encoded
     * and decoded; the legacy type reuses the same name.
     */
    val TYPE = fleet.protocol.run.v2.TaskType<BrowserTask>(TaskTypeId("browser"), BrowserTask.serializer())
  }
}
