package app.account

/** Async result object with errors as messages */
sealed class Result<out T> {

    /** Successful result with value */
    class Success<out T>(val value: T) : Result<T>()

    /** Failed result with an error message */
    class Error<out T>(val errorMes: String) : Result<T>()

}
