package app.graphql

/**
 * Outcome of the session refresh mutation; the entries are named after what the refresh makes of them,
 * in the order RefreshLambda reads them.
 */
enum class GraphqlResultKind(val rawValue: String) {
    FALLBACK_A(FragmentOne.decode("")),
    FALLBACK_B(FragmentOne.decode("")),
    FALLBACK_C(FragmentOne.decode("")),
    FALLBACK_D(FragmentOne.decode("")),
    REFRESH_FAILED(FragmentOne.decode("")),
    ALTERNATE(FragmentOne.decode("")),
    UNKNOWN__(FragmentOne.decode("")),
}
