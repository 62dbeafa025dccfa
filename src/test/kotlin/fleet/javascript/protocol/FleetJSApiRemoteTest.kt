/*
 * Checks that FleetJSApi calls survive the path a remote connection takes. The fake implementation
 * builds each result from its arguments, so an argument that is lost or altered in transit shows
 * up in the asserted value. The client stub from FleetJSApi.descriptor runs each argument through
 * its parameter's serializer and dispatches through descriptor.call on another thread. It then
 * runs the result through the return serializer and resumes the suspended caller. The second test
 * calls the descriptor directly, covering the numeric type of maxItems and unknown method names.
 */
package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.rpc.RemoteKind
import fleet.toolchain.protocol.ToolchainKind
import kotlin.concurrent.thread
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Calls cross the wire as the editor joins them: client stub, JSON, descriptor, implementation.
 */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class FleetJSApiRemoteTest {
  /**
   * Each method echoes its arguments, e.g. detectLocalNodePackages(ProjectRootId("web"), "eslint")
   * gives one package named "eslint in web".
   */
  private val impl = object : FleetJSApi {
    override suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId) =
      listOf(NodeJSInterpreter("node", projectRootId.id), NodeJSInterpreter("node20", "Node 20", "/usr/bin/node"))
    override suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId) = listOf(NodeJSInterpreter("tsc", projectRootId.id))
    override suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String) = listOf(NodeJSPackage("$packageName in ${rootId.id}"))
    // Yields exactly maxItems strings, each the pattern plus its index: ("npm run ", 2) gives "npm
    // run 0" and "npm run 1".
    override suspend fun suggestRunAnythingCommands(rootId: ProjectRootId, pattern: String, maxItems: Int) = List(maxItems) { "$pattern$it" }
    override suspend fun formatDocument(fileDescriptor: FileDescriptor, ranges: List<TextRange>, extraTools: List<ToolchainKind>) =
      FormattingResult("${fileDescriptor.path} $ranges ${extraTools.map { it.id }}")
  }

  private val descriptor = FleetJSApi.descriptor

  @Suppress("UNCHECKED_CAST")
  private fun RemoteKind.overWire(value: Any?): Any? {
    // Only the Data kind carries a serializer; the unchecked cast lets one helper serve any
    // parameter or return type.
    val serializer = (this as RemoteKind.Data).serializer as KSerializer<Any?>
    // Encodes to JSON text and decodes it back, so a value its serializer can't reproduce fails
    // the assertion that follows.
    return Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
  }

  /** Suspends the caller and answers from another thread, as a real connection does. */
  private val client = descriptor.clientStub { methodName, args, continuation ->
    val signature = descriptor.getSignature(methodName)
    // Arguments are round-tripped before dispatch, each matched to the parameter descriptor at the
    // same index.
    val received = Array(args.size) { signature.parameterDescriptors[it].kind.overWire(args[it]) }
    thread {
      // runCatching passes an exception from the call, or from the result's round trip, to the
      // caller instead of losing it on the worker thread.
      continuation.resumeWith(runCatching { signature.returnKind.overWire(runBlocking { descriptor.call(impl, methodName, received) }) })
    }
    // Tells the stub that the result comes later through the continuation, so the caller stays
    // suspended until the thread resumes it.
    COROUTINE_SUSPENDED
  }

  @Test
  fun `every method reaches the implementation through the client stub`() = runBlocking {
    val root = ProjectRootId("web")
    assertEquals(
      listOf(NodeJSInterpreter("node", "web"), NodeJSInterpreter("node20", "Node 20", "/usr/bin/node")),
      client.detectLocalNodeInterpreters(root)
    )
    assertEquals(listOf(NodeJSInterpreter("tsc", "web")), client.detectLocalTypeScriptCompilers(root))
    assertEquals(listOf(NodeJSPackage("eslint in web")), client.detectLocalNodePackages(root, "eslint"))
    assertEquals(listOf("npm run 0", "npm run 1"), client.suggestRunAnythingCommands(root, "npm run ", 2))
    assertEquals(
      FormattingResult("src/app.ts [TextRange(start=0, end=4), TextRange(start=9, end=12)] [prettier]"),
      client.formatDocument(FileDescriptor(root, "src/app.ts"), listOf(TextRange(0, 4), TextRange(9, 12)), listOf(ToolchainKind("prettier")))
    )
  }

  @Test
  fun `call accepts maxItems in any numeric boxing and refuses unknown methods`() = runBlocking {
    // maxItems is passed as a Long rather than an Int, and the call must still produce one item.
    assertEquals(listOf("x0"), descriptor.call(impl, "suggestRunAnythingCommands", arrayOf(ProjectRootId("web"), "x", 1L)))
    // An unknown method name fails with IllegalStateException both at signature lookup and at
    // dispatch.
    assertFailsWith<IllegalStateException> { descriptor.getSignature("runTask") }
    assertFailsWith<IllegalStateException> { descriptor.call(impl, "runTask", emptyArray()) }
    Unit
  }
}
