package base

import app.ui2.BaseActivity

/** Permission request code and "asked" preference keys MainActivity uses, taken from BaseActivity's. */
object PermissionRequestKeys {
    fun backgroundLocationRequestCode(): Int = BaseActivity.backgroundLocationRequestCode
    fun backgroundLocationAskedKey(): String = BaseActivity.backgroundLocationAskedKey
    fun storageAskedKey(): String = BaseActivity.storageAskedKey
    fun notificationAskedKey(): String = "has_user_asked_notification_permission_previously"
}
