// Stand-in for the editor platform's fleet.rpc package: the remote-call types this module uses.
package fleet.rpc

import kotlin.coroutines.Continuation
import kotlinx.serialization.KSerializer

/**
 * Marks an interface as a remote API.
 */
@Target(AnnotationTarget.CLASS)
annotation class Rpc

/**
 * An API whose calls can cross the wire.
 */
interface RemoteApi<Metadata>

/**
 * How a value travels over the wire.
 */
sealed class RemoteKind {
  data class Data(val serializer: KSerializer<*>) : RemoteKind()
}

data class ParameterDescriptor(val name: String, val kind: RemoteKind)

class RpcSignature(val methodName: String, val parameterDescriptors: Array<ParameterDescriptor>, val returnKind: RemoteKind)

/**
 * Wire signatures, server-side dispatch and the client stub of the remote API T.
 */
interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String

  fun getSignature(methodName: String): RpcSignature

  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?

  /**
   * The proxy returns the call's result, or COROUTINE_SUSPENDED and resumes the continuation later.
   */
  fun clientStub(proxy: (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?): T
}

/**
 * Finds the descriptor of T: the object named after T's qualified name plus "RemoteApiDescriptorImpl".
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : RemoteApi<*>> remoteApiDescriptor(): RemoteApiDescriptor<T> =
  Class.forName(T::class.java.name + "RemoteApiDescriptorImpl", true, T::class.java.classLoader)
    .getField("INSTANCE").get(null) as RemoteApiDescriptor<T>
