/*
 * Drives the coach screen. It loads one folder through FolderFullLoader, pushes the folder's first
 * coach into the contact fragment and binding, and fills the news list. Every onResume and every
 * matching app command tears down and recreates the loader so the data is read again. After the
 * first load that returns a folder, it asks the messenger service once for the folder's coach
 * news. The reply comes back through onAppCommandReceiver and, when it names this folder, triggers
 * another reload. The constructor expects the activity's layout to hold a CoachContactFragment
 * with id ac_coach_contact_fragment.
 */
package de.normerex.karma.ui.coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_COACH_NEWS
import de.normerex.karma.api.CommandsCode.CC_FOLDER_FULL_DATA
import de.normerex.karma.karma.databinding.ActivityCoachBinding
import de.normerex.karma.models.FolderNews
import de.normerex.karma.models.Folderv2
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.OnItemClick
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER
import de.normerex.karma.util.Utilit

import de.normerex.karma.karma.R

class CoachActivityControl(
    val activity: AppBaseActivity,
    val binding: ActivityCoachBinding,
    val folderId: String
) : AppBaseControl(activity), LoaderManager.LoaderCallbacks<Folderv2?>, View.OnClickListener, OnItemClick<FolderNews> {

    private var folder: Folderv2? = null
    private val folderNewsAdapter = FolderNewsAdapter(activity)
    private var coachContactFragment: CoachContactFragment? = null
    /**
     * One-shot flag. Init sets it true and the first fetch clears it, so the news request goes out
     * once per control even though reloads repeat.
     */
    private var needFetchFolderData: Boolean

    override fun onResume() {
        super.onResume()
        restartLoader()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
        return FolderFullLoader(activity, folderId)
    }

    /**
     * Only coachs[0] is shown. An empty or null list hides the fragment through setCoach(null),
     * but binding.coach keeps its previous value. Null data skips the fragment entirely, and the
     * adapter and binding receive null.
     */
    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        folder = data
        if (folder != null) {
            val coachv2s = folder!!.coachs
            if (coachv2s != null && coachv2s.isNotEmpty()) {
                coachContactFragment?.setCoach(coachv2s[0])
                binding.coach = coachv2s[0]
            } else {
                coachContactFragment?.setCoach(null)
            }
        }
        folderNewsAdapter.updateData(folder?.newsFolder)
        binding.folder = folder
        fetchFolderData()
    }

    override fun onLoaderReset(loader: Loader<Folderv2?>) {}

    override fun onClick(v: View?) {
    }

    /**
     * newsCount tells the service how many news entries are already held: 3 entries in
     * newsFolderData sends 3, and a null list sends 0.
     */
    private fun fetchFolderData() {
        if (needFetchFolderData && folder != null) {
            needFetchFolderData = false
            val intent = apiServiceIntent
            intent.putExtra("folderId", folder!!.id)
            val newsFolderData = folder!!.newsFolderData
            intent.putExtra("newsCount", newsFolderData?.size ?: 0)
            sendMessengerService(CC_FOLDER_COACH_NEWS, intent)
        }
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        when (command) {
            // Commands for other folders are ignored. CC_API_FETCH_MAIN_DATA reloads whatever
            // folder the command names.
            CC_FOLDER_COACH_NEWS, CC_FOLDER_FULL_DATA -> if (intent.hasExtra("folderId") && intent.getStringExtra(
                    "folderId"
                ) == folderId
            ) {
                restartLoader()
            }
            CC_API_FETCH_MAIN_DATA -> restartLoader()
        }
    }

    /**
     * initLoader would reuse an existing loader, so destroying first guarantees a fresh
     * FolderFullLoader. forceLoad then starts reading immediately.
     */
    private fun restartLoader() {
        LoaderManager.getInstance(activity).destroyLoader(LOADER_FOLDER)
        LoaderManager.getInstance(activity).initLoader(LOADER_FOLDER, null, this).forceLoad()
    }

    override fun onItemClick(entry: FolderNews, position: Int) {
        if (Utilit.isCanClick()) {
            activity.startActivity(
                CoachNewsDetailActivity.getInstance(
                    activity,
                    entry.folderId,
                    entry.id
                )
            )
        }
    }

    /**
     * Runs after the property initializers, so folderNewsAdapter already exists. The cast throws
     * if the layout's fragment is missing or of another type.
     */
    init {
        initAppCommandsCallback()
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val fragment =
            activity.supportFragmentManager.findFragmentById(R.id.ac_coach_contact_fragment)
        coachContactFragment = fragment as CoachContactFragment
        binding.acCoachNewsRecycler.layoutManager = linearLayoutManager
        binding.acCoachNewsRecycler.adapter = folderNewsAdapter
        folderNewsAdapter.onNewsItemClick = this
        needFetchFolderData = true
    }
}
