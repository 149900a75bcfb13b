/*
 * Drives the coach info screen: the constructor wires a vertical list, its adapter, the embedded
 * contact fragment and the close button, and each onResume discards and restarts the coach loader.
 * When CoachFolderLoader delivers the Coachv2 for the stored coachId, onLoadFinished pushes it
 * into the data binding, the contact fragment and the adapter's info list. coachId is set in init
 * before any loader can be created, so onCreateLoader can rely on it.
 */
package de.normerex.karma.ui.coach

import android.os.Bundle
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityCoachInfoBinding
import de.normerex.karma.models.Coachv2
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.loader.CoachFolderLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER_COACH
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

class CoachInfoActivityControl(activity: AppBaseActivity, binding: ActivityCoachInfoBinding, coachId: String) :
    AppBaseControl(activity), LoaderManager.LoaderCallbacks<Coachv2?> {

    val activity: AppBaseActivity
    val binding: ActivityCoachInfoBinding
    private var coach: Coachv2? = null
    val coachId: String
    private var adapter: CoachInfoRecycleViewAdapter
    private val coachContactFragment: CoachContactFragment?

    init {
        this.activity = activity
        this.binding = binding
        this.coachId = coachId
        initAppCommandsCallback()
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        (manager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
        binding.acCoachInfoRecycler.layoutManager = manager
        adapter = CoachInfoRecycleViewAdapter(activity)
        binding.acCoachInfoRecycler.adapter = adapter
        // The fragment is looked up by id in the activity's fragment manager, so it must already
        // be attached when this control is built; a null result makes the cast to the non-null
        // type throw.
        coachContactFragment =
            activity.supportFragmentManager.findFragmentById(R.id.ac_coach_info_contact_coach) as CoachContactFragment
        binding.coachInfoClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Utilit.isCanClick()) {
                    this@CoachInfoActivityControl.activity.finish()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        restartLoader()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Coachv2?> {
        return CoachFolderLoader(activity, coachId)
    }

    /**
     * A null result still clears the binding and the contact fragment, but the adapter keeps its
     * previous entries because updateData only runs inside let.
     */
    override fun onLoadFinished(loader: Loader<Coachv2?>, data: Coachv2?) {
        coach = data
        binding.coach = coach
        if (coachContactFragment != null) {
            coachContactFragment.setCoach(coach)
        }
        coach?.let {
            adapter.updateData(it.getCoachInfos())
        }
        Log.e("CoachInfoActivityControl", "CoachInfoActivityControl coach = " + coach)
    }

    override fun onLoaderReset(loader: Loader<Coachv2?>) {

    }

    private fun restartLoader() {
        // Destroying first discards any cached result for LOADER_FOLDER_COACH, so initLoader
        // builds a fresh CoachFolderLoader through onCreateLoader, and forceLoad starts it at
        // once.
        LoaderManager.getInstance(activity)
            .destroyLoader(LOADER_FOLDER_COACH)
        LoaderManager.getInstance(activity)
            .initLoader(LOADER_FOLDER_COACH, null, this)
            .forceLoad()
    }
}
