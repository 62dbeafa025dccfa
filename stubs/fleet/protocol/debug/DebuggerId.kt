// Stand-in for the editor platform's fleet.protocol.debug package: debugger ids.
package fleet.protocol.debug

data class DebuggerId(val id: String)
