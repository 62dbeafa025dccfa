// Stand-in for the editor platform's fleet.toolchain.protocol package: toolchain names and kinds.
package fleet.toolchain.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ToolchainKind(val id: String)

data class ToolchainKey(val name: String)

class ToolchainDescription {
  /**
   * Type tag of the maps that hold a toolchain's properties.
   */
  interface ToolchainPropertiesDomain
}
