/*
 * Describes the FleetJSApi interface to the RPC layer through tables keyed on method name.
 * getSignature maps a name to its ordered parameter names and serializers and to the serializer of
 * the result, which the transport needs to encode and decode each call. call forwards an already
 * decoded argument array to a real FleetJSApi by position, and clientStub builds the calling side,
 * which sends every method call to a proxy function. Both when blocks must list the same names,
 * and each args index in call must match that descriptor's position in getSignature.
 */
package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.toolchain.protocol.ToolchainKind
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

public object FleetJSApiRemoteApiDescriptorImpl : RemoteApiDescriptor<FleetJSApi> {
  /**
   * The same text appears in the exception thrown for an unknown method name.
   */
  override val apiFqn: String
    get() = "fleet.javascript.protocol.FleetJSApi"

  /**
   * Each branch builds a fresh descriptor array per call, and the parameter order fixes the
   * positions call reads, e.g. for suggestRunAnythingCommands rootId is args[0], pattern args[1]
   * and maxItems args[2]; a name not listed throws IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature {
    when (methodName) {
      "detectLocalNodeInterpreters" -> {
        val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer()))
        )
        return RpcSignature(
          methodName = "detectLocalNodeInterpreters",
          parameterDescriptors = parameterDescriptors,
          returnKind = RemoteKind.Data(ListSerializer(NodeJSInterpreter.serializer()))
        )
      }
      "detectLocalTypeScriptCompilers" -> {
        val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer()))
        )
        return RpcSignature(
          methodName = "detectLocalTypeScriptCompilers",
          parameterDescriptors = parameterDescriptors,
          returnKind = RemoteKind.Data(ListSerializer(NodeJSInterpreter.serializer()))
        )
      }
      "suggestRunAnythingCommands" -> {
        val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
          ParameterDescriptor("rootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("pattern", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("maxItems", RemoteKind.Data(Int.serializer()))
        )
        return RpcSignature(
          methodName = "suggestRunAnythingCommands",
          parameterDescriptors = parameterDescriptors,
          returnKind = RemoteKind.Data(ListSerializer(String.serializer()))
        )
      }
      "formatDocument" -> {
        // List-typed parameters are wrapped in ListSerializer, so ranges is encoded element by
        // element with TextRange's serializer.
        val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
          ParameterDescriptor("fileDescriptor", RemoteKind.Data(FileDescriptor.serializer())),
          ParameterDescriptor("ranges", RemoteKind.Data(ListSerializer(TextRange.serializer()))),
          ParameterDescriptor("extraTools", RemoteKind.Data(ListSerializer(ToolchainKind.serializer())))
        )
        return RpcSignature(
          methodName = "formatDocument",
          parameterDescriptors = parameterDescriptors,
          returnKind = RemoteKind.Data(FormattingResult.serializer())
        )
      }
      "detectLocalNodePackages" -> {
        val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
          ParameterDescriptor("rootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("packageName", RemoteKind.Data(String.serializer()))
        )
        return RpcSignature(
          methodName = "detectLocalNodePackages",
          parameterDescriptors = parameterDescriptors,
          returnKind = RemoteKind.Data(ListSerializer(NodeJSPackage.serializer()))
        )
      }
      else -> throw IllegalStateException("$apiFqn does not have method $methodName")
    }
  }

  /**
   * Suspends until the implementation's method returns and passes its result back as Any?; an
   * argument of the wrong type fails with ClassCastException at its cast.
   */
  override suspend fun call(
    impl: FleetJSApi,
    methodName: String,
    args: Array<Any?>
  ): Any? {
    // maxItems is cast to Number before toInt, so a boxed Long 7 still arrives as Int 7; the List
    // casts for formatDocument are unchecked, so element types are not verified here.
    when (methodName) {
      "detectLocalNodeInterpreters" -> return impl.detectLocalNodeInterpreters(args[0] as ProjectRootId)
      "detectLocalTypeScriptCompilers" -> return impl.detectLocalTypeScriptCompilers(args[0] as
          ProjectRootId)
      "suggestRunAnythingCommands" -> return impl.suggestRunAnythingCommands(args[0] as
          ProjectRootId,
          args[1] as String, (args[2] as Number).toInt())
      "formatDocument" -> return impl.formatDocument(args[0] as FileDescriptor,
          @Suppress("UNCHECKED_CAST")
          (args[1] as List<TextRange>),
          @Suppress("UNCHECKED_CAST")
          (args[2] as List<ToolchainKind>))
      "detectLocalNodePackages" -> return impl.detectLocalNodePackages(args[0] as ProjectRootId,
          args[1] as String)
      else -> throw IllegalStateException("$apiFqn does not have method $methodName")
    }
  }

  /**
   * suspendCoroutineUninterceptedOrReturn hands the caller's continuation to the proxy, which
   * either returns the result at once or returns the suspension marker and resumes the
   * continuation later.
   */
  override fun clientStub(proxy: (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?): FleetJSApi =
    FleetJSApiClientStub { methodName, args -> suspendCoroutineUninterceptedOrReturn { proxy(methodName, args, it) } }
}
