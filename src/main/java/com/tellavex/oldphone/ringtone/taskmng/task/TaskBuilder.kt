package com.tellavex.oldphone.ringtone.taskmng.task

import com.tellavex.oldphone.ringtone.repository.AppRepository

class TaskBuilder(private val type: TaskType) {

    private var dataManager: AppRepository? = null

    fun setDataManager(dataManager: AppRepository): TaskBuilder {
        this.dataManager = dataManager
        return this
    }

    fun build(): BaseTask =
        BaseTask(type, dataManager ?: throw IllegalStateException("No data manager for $type"))
}
