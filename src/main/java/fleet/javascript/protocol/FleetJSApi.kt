package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import fleet.toolchain.protocol.ToolchainKind

/**
 * Remote interface; each method runs on the backend and returns detected tools or results for the
 * given root.
 */
@Rpc
interface FleetJSApi : RemoteApi<Unit> {
  suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId): List<NodeJSInterpreter>

  suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId): List<NodeJSInterpreter>

  suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String): List<NodeJSPackage>

  suspend fun suggestRunAnythingCommands(rootId: ProjectRootId, pattern: String, maxItems: Int): List<String>

  /**
   * Kept for existing callers; new formatting requests belong to the formatter API.
   */
  @Deprecated("Use 'fleet.protocol.code.formatter.FormatterApi.formatDocument' instead")
  suspend fun formatDocument(
    fileDescriptor: FileDescriptor,
    ranges: List<TextRange>,
    extraTools: List<ToolchainKind>,
  ): FormattingResult

  companion object : ApiKey<FleetJSApi> by ApiKey(remoteApiDescriptor<FleetJSApi>())
}
