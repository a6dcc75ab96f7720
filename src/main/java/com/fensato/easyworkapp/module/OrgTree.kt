/*
 * Immutable tree node type whose children list holds nodes of the same type.
 */
package com.fensato.easyworkapp.module

data class OrgTree(
    val children:List<OrgTree>,
    val hasChildren:Boolean,
    val id:String,
    val key:String,
    val parentId:String,
    val value:String,
    val deptName:String,
    val title:String,
)
