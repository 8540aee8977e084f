/*
 * Keeps two tables in step for the current user by deleting the favorite entry and, when a
 * matching video row exists, clearing its favorite flag and refreshing its timestamp.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Removes the favorite on the IO dispatcher, then reloads the list.
internal suspend fun FavoriteActivity.removeFavorite(data: VideoFavoriteEntity) {
    withContext(Dispatchers.IO) {
        // Read once so both tables are changed for the same user.
        val uid = CurrentUser.uid
        AppDatabase.getDatabase(this@removeFavorite).videoFavoriteDao().deleteEntry(data, uid)
        val favorite = AppDatabase.getDatabase(this@removeFavorite).videoDao().getByVidWithUid(data.vid, uid)
        if (favorite != null) {
            AppDatabase.getDatabase(this@removeFavorite).videoDao().update(
                favorite.copy(isFavorite = false, updatedAt = System.currentTimeMillis()),
                uid
            )
        }
    }
    // Runs only after withContext returns, so the reload sees the deletion.
    loadFavorites()
}
