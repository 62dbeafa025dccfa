/*
 * Declares one top-level debugger identifier built from the string "NodeJS" for shared use.
 */
package fleet.javascript.protocol

import fleet.protocol.debug.DebuggerId

val NodeDebuggerId = DebuggerId("NodeJS")
