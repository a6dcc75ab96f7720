/*
 * Mutable data class pairing an id string with a label string; equality and hashing compare both
 * fields.
 */
package app.label

data class IdLabel(
    var id: String,
    var label: String,
)
