// Stand-in for the editor platform's fleet.protocol.run package: run tasks and their legacy type.
package fleet.protocol.run

import fleet.schema.protocol.ConfigSchemaKind

/**
 * Marker of a run task.
 */
interface Task

data class TaskType(val id: String)

/**
 * Kind of a file path relative to the run's working directory.
 */
object RunRelativeFilePathKind : ConfigSchemaKind
