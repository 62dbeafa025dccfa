/*
 * Serializable interpreter record with two required names and an optional address defaulting to
 * null.
 */
package fleet.javascript.protocol

import kotlinx.serialization.Serializable

@Serializable
data class NodeJSInterpreter(val referenceName: String, val presentableName: String, val address: String? = null)
