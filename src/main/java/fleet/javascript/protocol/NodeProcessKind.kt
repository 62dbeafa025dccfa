/*
 * Memberless singleton implementing ConfigSchemaKind, so it can be referenced as a ConfigSchema
 * type marker.
 */
package fleet.javascript.protocol

import fleet.schema.protocol.ConfigSchemaKind

object NodeProcessKind : ConfigSchemaKind
