/*
 * Two result shapes that carry a type name; a TypedConditional holds either one ConditionalChild
 * or null.
 */
package app.graphql



data class TypedConditional(
    val __typename: String,
    val conditional: ConditionalChild?,
)

data class ConditionalChild(
    val __typename: String,
)
