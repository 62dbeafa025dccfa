package fleet.javascript.protocol

import kotlinx.serialization.Serializable

/**
 * The document's text after formatting.
 */
@Serializable
data class FormattingResult(val text: String)
