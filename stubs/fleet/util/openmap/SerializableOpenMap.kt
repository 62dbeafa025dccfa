// Stand-in for the editor platform's fleet.util.openmap package: an immutable map of typed keys.
package fleet.util.openmap

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Stores values of type V under name in maps of Domain, in the form its serializer gives.
 */
class SerializableKey<V, Domain>(val name: String, val serializer: KSerializer<V>)

/**
 * Immutable; a new map is empty and assoc returns a changed copy.
 */
class SerializableOpenMap<Domain> private constructor(private val entries: Map<String, JsonElement>) {
  constructor() : this(emptyMap())

  fun <V> assoc(key: SerializableKey<V, Domain>, value: V): SerializableOpenMap<Domain> =
    SerializableOpenMap(entries + (key.name to Json.encodeToJsonElement(key.serializer, value)))

  fun <V> get(key: SerializableKey<V, Domain>): V? =
    entries[key.name]?.let { Json.decodeFromJsonElement(key.serializer, it) }
}
