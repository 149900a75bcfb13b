/*
 * Loads a whole folder through FolderFullLoader on each resume and, once it arrives, searches its
 * newsFolder list for the entry whose id equals newsId. The match is bound to the layout, and its
 * text is loaded into the web view together with the current CoreManager.darkModeUi value; a null
 * text becomes an empty string. The folder itself is bound afterwards, even when the loader
 * returned null.
 */
package de.normerex.karma.ui.coach

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.databinding.ActivityCoachNewsDetailBinding
import de.normerex.karma.models.FolderNews
import de.normerex.karma.models.Folderv2
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER

class CoachNewsDetailActivityControl(
    activity: AppBaseActivity,
    binding: ActivityCoachNewsDetailBinding,
    folderId: String,
    newsId: String
) : AppBaseControl(
    activity
), LoaderManager.LoaderCallbacks<Folderv2?> {
    val activity: AppBaseActivity
    val binding: ActivityCoachNewsDetailBinding
    val folderId: String
    val newsId: String
    private var folder: Folderv2? = null
    private var currentNews: FolderNews? = null

    init {
        this.activity = activity
        this.binding = binding
        this.folderId = folderId
        this.newsId = newsId
        initAppCommandsCallback()
    }

    override fun onResume() {
        super.onResume()
        restartLoader()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
        return FolderFullLoader(activity, folderId)
    }

    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        folder = data
        folder?.let {
            if (it.newsFolder != null) {
                // The loop does not stop at a match, so if several entries share newsId, the last
                // one decides the binding and the web view content.
                for (news in it.newsFolder!!) {
                    if (news.id == newsId) {
                        currentNews = news
                        binding.news = news
                        binding.acFolderNewsWebview.loadDataUiMode(
                            news.text ?: "",
                            CoreManager.darkModeUi.get()
                        )
                    }
                }
            }
        }
        binding.folder = folder
    }

    override fun onLoaderReset(loader: Loader<Folderv2?>) {
    }

    private fun restartLoader() {
        // Destroying and then initialising forces a fresh loader built by onCreateLoader instead
        // of reusing a cached result, and forceLoad starts it at once.
        LoaderManager.getInstance(activity)
            .destroyLoader(LOADER_FOLDER)
        LoaderManager.getInstance(activity)
            .initLoader(LOADER_FOLDER, null, this)
            .forceLoad()
    }
}
