package app.breadcrumb

/** Hands out the process's one breadcrumb trail. */
object BreadcrumbFactory {
    private val logger: BreadcrumbLogger = BreadcrumbLogger()

    @JvmStatic
    fun getLogger(): BreadcrumbLogger = logger

    @JvmStatic
    fun create(): BreadcrumbLogger = logger
}
