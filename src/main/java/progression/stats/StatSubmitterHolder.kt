package progression.stats

/** Holds the provider that creates the submitters of the stats manager. */
object StatSubmitterHolder {
    @JvmField
    val provider: StatSubmitterProvider = StatSubmitterProvider()
}
