package com.tellavex.oldphone.ringtone.taskmng.task

enum class TaskType {
    /** Reads the server's catalogue update time into "last_update_server". */
    FETCH_DELTA_TIME
}
