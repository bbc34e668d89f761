/*
 * Stand-in for Google Play services' Task (a host that isn't here): an already finished task with
 * only the listener members the app calls; listeners run at once.
 */
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> internal constructor(private val result: T?, private val error: Exception?) {
    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        if (error == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        error?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        /** Runs [block] now: its value is the result, its exception the failure. */
        fun <T> completed(block: () -> T): Task<T> =
            try { Task(block(), null) } catch (e: Exception) { Task(null, e) }
    }
}
