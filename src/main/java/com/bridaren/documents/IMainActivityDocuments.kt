package com.bridaren.documents

import app.documents3.DocumentsViewModel2

/**
 * What DocumentsFragment asks of its host activity: the session's API token and the documents
 * view model the host keeps.
 */
interface IMainActivityDocuments {
    fun apiToken(): String

    fun documentsViewModel(): DocumentsViewModel2
}
