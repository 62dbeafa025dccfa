/*
 * Describes a Node.js run task as serializable data: an optional script file and an optional Node
 * executable path, both schema-typed as run-relative file paths, plus node and app option lists
 * that default to empty.
 */
package fleet.javascript.protocol

import fleet.protocol.run.RunRelativeFilePathKind
import fleet.protocol.run.Task
import fleet.protocol.run.TaskType
import fleet.protocol.run.v2.TaskTypeId
import fleet.schema.protocol.ConfigSchema
import kotlinx.serialization.Serializable

@Serializable
public data class NodeJsTask(
  @ConfigSchema(type = RunRelativeFilePathKind::class)
  val file: String?,
  val nodeOptions: List<String> = emptyList(),
  val appOptions: List<String> = emptyList(),
  @ConfigSchema(type = RunRelativeFilePathKind::class)
  val nodeExecutablePath: String? = null,
) : Task {
  public companion object {
    public val LEGACY_TYPE: TaskType = TaskType("node")
    /**
     * Pairs the same "node" id with this class's generated serializer, so the v2 type can encode
     * and decode NodeJsTask values.
     */
    public val TYPE: fleet.protocol.run.v2.TaskType<NodeJsTask> = fleet.protocol.run.v2.TaskType(TaskTypeId("node"), serializer())

  }
}
