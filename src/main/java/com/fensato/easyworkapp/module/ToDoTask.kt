/*
 * Plain mutable holder for one to-do item's title, content, time, type and URL.
 */
package com.fensato.easyworkapp.module

data class ToDoTask(
    var content: String,
    var time: String,
    var title: String,
    var type: String,
    var url: String
)
