package app.upload

/**
 * One upload option row: its title, its description and a drawable resource id for its icon.
 */
data class UploadItem(val title: String, val subtitle: String, val icon: Int)
