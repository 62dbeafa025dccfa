// Stand-in for the editor platform's fleet.api package: project root and file identifiers.
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ProjectRootId(val id: String)

@Serializable
data class FileDescriptor(val rootId: ProjectRootId, val path: String)
