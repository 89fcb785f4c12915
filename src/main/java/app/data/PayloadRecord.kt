package app.data

data class PayloadRecord(
    val __typename: String,
)
