// Stand-in for the editor platform's andel.text package: a range of a document's text.
package andel.text

import kotlinx.serialization.Serializable

@Serializable
data class TextRange(val start: Int, val end: Int)
