/*
 * Client-side FleetJSApi that routes every method through one suspend handler, passing the method
 * name and its arguments in declaration order. Each result comes back untyped and is cast to the
 * declared return type. The handler can be read from outside but only reassigned inside the class.
 */
package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.toolchain.protocol.ToolchainKind

class FleetJSApiClientStub(invocationHandler: suspend (String, Array<Any?>) -> Any?) : FleetJSApi {
  var invocationHandler: suspend (String, Array<Any?>) -> Any? = invocationHandler
    private set

  override suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId): List<NodeJSInterpreter> {
    // The cast checks only that the result is a List; the element type is not verified here.
    return invocationHandler("detectLocalNodeInterpreters", arrayOf(projectRootId)) as List<NodeJSInterpreter>
  }

  override suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId): List<NodeJSInterpreter> {
    return invocationHandler("detectLocalTypeScriptCompilers", arrayOf(projectRootId)) as List<NodeJSInterpreter>
  }

  override suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String): List<NodeJSPackage> {
    return invocationHandler("detectLocalNodePackages", arrayOf(rootId, packageName)) as List<NodeJSPackage>
  }

  override suspend fun suggestRunAnythingCommands(rootId: ProjectRootId, pattern: String, maxItems: Int): List<String> {
    // maxItems is boxed into the Any? array, so the handler receives it as an Int object.
    return invocationHandler("suggestRunAnythingCommands", arrayOf(rootId, pattern, maxItems)) as List<String>
  }

  override suspend fun formatDocument(
    fileDescriptor: FileDescriptor,
    ranges: List<TextRange>,
    extraTools: List<ToolchainKind>,
  ): FormattingResult {
    // A handler unpacking this array must follow the parameter order fileDescriptor, ranges,
    // extraTools.
    return invocationHandler("formatDocument", arrayOf(fileDescriptor, ranges, extraTools)) as FormattingResult
  }
}
