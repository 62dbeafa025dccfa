/*
 * Declares the JavaScript protocol surface: toolchain keys for Node.js and TypeScript, default
 * linter glob patterns and TypeScript setting keys. A private open-map key stores a Node.js
 * reference name among toolchain properties, written and read only through the extension pair
 * below. FleetJSApi is the RPC interface for detecting interpreters, compilers and packages,
 * suggesting commands and formatting, looked up through its companion key.
 */
package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import fleet.toolchain.protocol.ToolchainDescription
import fleet.toolchain.protocol.ToolchainKey
import fleet.toolchain.protocol.ToolchainKind
import fleet.util.openmap.SerializableKey
import fleet.util.openmap.SerializableOpenMap
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

val NODEJS_TOOLCHAIN_KEY = ToolchainKey("Node.js")
val TYPESCRIPT_TOOLCHAIN_KEY = ToolchainKey("TypeScript")

/**
 * Kept private so the reference name can only be set and read through the extension function and
 * property below; the value is serialized as a plain string.
 */
private val referenceNameKey = SerializableKey<String, ToolchainDescription.ToolchainPropertiesDomain>("nodejs.reference.name", String.serializer())

/**
 * A null name returns the map unchanged, so it never clears a name that is already stored.
 */
fun SerializableOpenMap<ToolchainDescription.ToolchainPropertiesDomain>.withNodeJSReferenceName(name: String?): SerializableOpenMap<ToolchainDescription.ToolchainPropertiesDomain> =
  if (name != null) assoc(referenceNameKey, name)
  else this

/**
 * Gives null when no reference name has been associated.
 */
val SerializableOpenMap<ToolchainDescription.ToolchainPropertiesDomain>.nodeJSReferenceName: String?
  get() = get(referenceNameKey)

/**
 * The brace alternation matches files with the listed extensions both in nested directories and at
 * the root.
 */
const val JS_LINTER_GLOB_SETTINGS_KEY_DEFAULT = "{**/*,*}.{js,ts,jsx,tsx}"
const val CSS_LINTER_GLOB_SETTINGS_KEY_DEFAULT = "{**/*,*}.{css,less,scss}"

const val TYPESCRIPT_NODE_OPTIONS_SETTING_KEY = "nodejs.typescript.node.options"
const val TYPESCRIPT_AUTO_RECOMPILE_SETTING_KEY = "nodejs.typescript.rebuildOnChanges"

@Serializable
data class NodeJSPackage(val description: String)

@Rpc
interface FleetJSApi : RemoteApi<Unit> {
  suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId): List<NodeJSInterpreter>

  suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId): List<NodeJSInterpreter>

  suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String): List<NodeJSPackage>

  suspend fun suggestRunAnythingCommands(rootId: ProjectRootId, pattern: String, maxItems: Int): List<String>

  @Deprecated("Use 'fleet.protocol.code.formatter.FormatterApi.formatDocument' instead")
  suspend fun formatDocument(
    fileDescriptor: FileDescriptor,
    ranges: List<TextRange>,
    extraTools: List<ToolchainKind>,
  ): FormattingResult

  /**
   * The companion doubles as the lookup key for this API, built from its generated remote
   * descriptor.
   */
  companion object : ApiKey<FleetJSApi> by ApiKey(remoteApiDescriptor<FleetJSApi>())
}
