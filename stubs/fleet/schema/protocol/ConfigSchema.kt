// Stand-in for the editor platform's fleet.schema.protocol package: config-schema tags.
package fleet.schema.protocol

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialInfo

/**
 * Marker of a kind of config value.
 */
interface ConfigSchemaKind

/**
 * Tags a config field with its kind; it stands in the serializer's descriptor for schema generation.
 */
@OptIn(ExperimentalSerializationApi::class)
@SerialInfo
@Target(AnnotationTarget.PROPERTY)
annotation class ConfigSchema(val type: KClass<out ConfigSchemaKind>)
