/*
 * Lists sensors as bar-chart rows in a RecyclerView, fed by the load callbacks of
 * SensorsBaseFragment. In folder mode a loaded Folderv2 is filtered by the fragment's property
 * type; in sensor mode a single loaded Sensorv2 becomes a one-row list. The factories record the
 * mode and ids in the arguments bundle, and the adapter created in onCreateView must exist before
 * either callback updates it.
 */
package de.normerex.karma.ui.sensors.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.util.Log
import java.util.LinkedList

class BarChartFragment : SensorsBaseFragment() {
    private var listener: OnListFragmentInteractionListener? = null
    private lateinit var adapter: BarChartRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the view cached in the base class, so a repeated onCreateView returns the same
        // hierarchy and adapter, with its rows, instead of inflating anew.
        var rootView = rootView
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_barchart_list, container, false)

            val list = rootView.findViewById<RecyclerView>(R.id.list)
            // Set the adapter
            with(list) {
                val lm = LinearLayoutManager(activity as Context)
                lm.orientation = LinearLayoutManager.VERTICAL
                layoutManager = lm
                this@BarChartFragment.adapter = BarChartRecyclerViewAdapter(listener, requireContext())
                adapter = this@BarChartFragment.adapter
            }

            this.rootView = rootView
        }

        return rootView
    }

    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        super.onLoadFinished(loader, data)
        Log.e("BarChartFragment", " BarChartFragment.onLoadFinished data = ${data != null}")
        if (data != null) {
            // Requires propertyTyp to be set, as both factories do. An empty filter result is
            // skipped, so rows shown earlier stay in place.
            val list = data.sensorsListForProperty(propertyTyp!!)
            if (list.isNotEmpty()) {
                adapter.updateData(list)
            }
        }
    }


    override fun sensorOnLoadFinished(data: Sensorv2?) {
        Log.e("BarChartFragment", " BarChartFragment.sensorOnLoadFinished data = $data")
        if (data != null) {
            // Wraps the single sensor so the adapter takes the same list input as in folder mode.
            val list = LinkedList<Sensorv2>();
            list.add(data);
            adapter.updateData(list)

        }
    }


    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Sensorv2)
    }

    companion object {

        @JvmStatic
        fun newInstanceFolder(folderId: String, type: PropertyTyp): BarChartFragment {
            return BarChartFragment().apply {
                val args = Bundle()
                args.putString("folderId", folderId)
                // sensorMode false marks the folder variant; newInstanceSensor stores true with a
                // sensorId instead.
                args.putBoolean("sensorMode", false)
                args.putSerializable("propertyTyp", type)
                arguments = args
                // The property type goes into the arguments bundle too, so a fragment the system
                // recreates reads it back in onCreate.
                propertyTyp = type
            }
        }

        @JvmStatic
        fun newInstanceSensor(sensorId: String, type: PropertyTyp): BarChartFragment {
            return BarChartFragment().apply {
                val args = Bundle()
                args.putString("sensorId", sensorId)
                args.putBoolean("sensorMode", true)
                args.putSerializable("propertyTyp", type)
                arguments = args
                propertyTyp = type
            }
        }

    }
}
