package com.netflix.games

/** The result that the SDK's APIs hand back: the data of a success, or the error of a failure. */
class NetflixResult<out T> private constructor(val data: T?, val error: Error?) {
    override fun toString(): String = if (error != null) "NetflixResult(error=$error)" else "NetflixResult(data=$data)"

    companion object {
        @JvmStatic
        fun <T> withData(data: T): NetflixResult<T> = NetflixResult(data, null)

        @JvmStatic
        @JvmOverloads
        fun withError(code: Int, message: String? = null): NetflixResult<Nothing> = NetflixResult(null, Error(code, message))
    }
}
