/*
 * Singleton schema kind that marks the browserKind field of BrowserTask.
 */
package fleet.javascript.protocol

import fleet.schema.protocol.ConfigSchemaKind

object BrowserKind : ConfigSchemaKind
