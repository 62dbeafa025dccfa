// Stand-in for the editor platform's fleet.protocol.run.v2 package: task types with their serializers.
package fleet.protocol.run.v2

import fleet.protocol.run.Task
import kotlinx.serialization.KSerializer

data class TaskTypeId(val id: String)

/**
 * Reads and writes tasks of type id through serializer.
 */
data class TaskType<T : Task>(val id: TaskTypeId, val serializer: KSerializer<T>)
