/*
 * Serializable Node debugger connection settings; port and windows are required, host defaults to
 * loopback.
 */
package fleet.javascript.protocol

import kotlinx.serialization.Serializable

@Serializable
data class NodeDebuggerOptions(
    val host: String = "127.0.0.1",
    val port: Int,
    val hash: String = "",
    val windows: Boolean,
    val isChild: Boolean = false,
    val urlToOpen: String? = null
)
