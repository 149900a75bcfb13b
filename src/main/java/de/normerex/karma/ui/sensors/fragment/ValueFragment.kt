/*
 * Shows sensor readings for one property type as a vertical list and opens a consumption screen
 * when a row is tapped. The factory methods set up arguments for either folder mode or
 * single-sensor mode. The inherited load callbacks then feed the adapter: a folder result is
 * filtered to the property type, and a single sensor is shown as a one-row list. onCreateView must
 * run before those callbacks, since it is the only place the adapter is assigned.
 */
package de.normerex.karma.ui.sensors.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.karma.R
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.ui.consumption.ConsumptionActivity
import de.normerex.karma.util.Log
import java.util.LinkedList

class ValueFragment : SensorsBaseFragment() {

    private lateinit var adapter: ValueRecyclerViewAdapter

    /**
     * Tap handler handed to the adapter. A null item is ignored. The title passed on is the folder
     * name when a folder is present, otherwise the sensor's own name. If the fragment has no
     * activity, nothing is started.
     */
    private var listener = object : OnListFragmentInteractionListener {
        override fun onListFragmentInteraction(item: Sensorv2?) {
            if (item != null) {
                val namesensor = folder?.name ?: item.name
                activity?.startActivity(activity?.let {
                    ConsumptionActivity.getInstanceFolder(it,
                            item.relationshipsId,
                            item.id,
                            namesensor)
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The inflated view is kept in the inherited rootView, so inflation, adapter creation and
        // list setup happen only on the first call. Later calls return the same view and keep the
        // same adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_value_list, container, false)
            adapter = ValueRecyclerViewAdapter(listener, requireContext())

            val view = rootView!!.findViewById<RecyclerView>(R.id.list)
            val context = this.activity
            view.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            view.adapter = adapter
            adapter.setOnItemClickListener(listener)
        }
        return rootView
    }

    override fun onLoadFinished(loader: Loader<Folderv2?>,
                                data: Folderv2?) {
        super.onLoadFinished(loader, data)
        Log.e("ValueFragment", "onLoadFinished propertyTyp = $propertyTyp")

        if (data != null) {
            if (propertyTyp != null) {
                var sensorsTempList = data.sensorsListForProperty(propertyTyp!!)
                // An empty result for the property type leaves the rows already shown unchanged
                // rather than clearing the list.
                if (!sensorsTempList.isEmpty()) {
                    adapter.updateData(sensorsTempList)
                }
            }
        }
    }

    override fun sensorOnLoadFinished(data: Sensorv2?) {
        Log.e("ValueFragment", " BarChartFragment.sensorOnLoadFinished data = $data")
        if (data != null) {
            // The single sensor is wrapped in a one-element list so the adapter shows exactly one
            // row for it.
            val list = LinkedList<Sensorv2>()
            list.add(data)
            adapter.updateData(list)
        }
    }

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Sensorv2?)
    }

    companion object {
        @JvmStatic
        fun newInstanceFolder(folderId: String, type: PropertyTyp): ValueFragment =
                ValueFragment().apply {
                    arguments = Bundle().apply {
                        putString("folderId", folderId)
                        // A sensorMode of false marks the folder variant. newInstanceSensor stores
                        // true instead, together with a sensorId key in place of folderId.
                        putBoolean("sensorMode", false)
                        putSerializable("propertyTyp", type)
                    }
                    // propertyTyp is also put into the arguments Bundle, so a fragment the system
                    // recreates reads it back in onCreate.
                    propertyTyp = type
                }

        @JvmStatic
        fun newInstanceSensor(sensorId: String, type: PropertyTyp): ValueFragment =
                ValueFragment().apply {
                    arguments = Bundle().apply {
                        putString("sensorId", sensorId)
                        putBoolean("sensorMode", true)
                        putSerializable("propertyTyp", type)
                    }
                    propertyTyp = type
                }
    }
}
