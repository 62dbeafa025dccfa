// Stand-in for the editor platform's fleet.api.topology package: the key of a remote API.
package fleet.api.topology

import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor

/**
 * Names a remote API by its descriptor.
 */
interface ApiKey<T : RemoteApi<*>> {
  val descriptor: RemoteApiDescriptor<T>
}

fun <T : RemoteApi<*>> ApiKey(descriptor: RemoteApiDescriptor<T>): ApiKey<T> = object : ApiKey<T> {
  override val descriptor = descriptor
}
