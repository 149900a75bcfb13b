/*
 * Shows on/off sensors of one property type, either all of a folder's sensors or a single sensor.
 * The factories record the id, a sensorMode flag and the type in the arguments, which the base
 * class reads back in onCreate to pick the folder or sensor loader. The view and adapter are built
 * once and kept in rootView. Folder results are filtered by type, and door folders that pass
 * isHaveDoorTor1Tor2 are shown as combined door sensors. A single-sensor result is wrapped in a
 * one-element list.
 */
package de.normerex.karma.ui.sensors.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.normerex.karma.basic.App
import de.normerex.karma.karma.R
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2

import java.util.LinkedList

/********************************************************************************************
 * фрагмент для открывание закрывание дверей
 */

class OnOffSensorsFragment : SensorsBaseFragment() {

    /**
     * Created only in the first onCreateView, which must run before any load result arrives,
     * because both load callbacks use it.
     */
    private lateinit var adapter: OnOffSensorRecyclerViewAdapter
    lateinit var sensors: List<Sensorv2>
    private var listener: OnListFragmentInteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // On later view creations the stored rootView is returned, keeping the same recycler and
        // adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_door_list, container, false)
            adapter = OnOffSensorRecyclerViewAdapter(App.instance, listener)
            val recycler = rootView!!.findViewById<RecyclerView>(R.id.list)
            val mLayoutManager = LinearLayoutManager(activity)
            mLayoutManager.orientation = RecyclerView.VERTICAL
            recycler.layoutManager = mLayoutManager
            recycler.adapter = adapter
        }
        return rootView
    }

    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        // The base class stores the folder and may request office hours before filtering happens.
        super.onLoadFinished(loader, data)
        if (data != null) {
            // propertyTyp must be set, either by a factory or from the "propertyTyp" argument.
            val sensorsForThisType = data.sensorsListForProperty(propertyTyp!!, true)
            // An empty result leaves the adapter's earlier rows in place instead of clearing them.
            if (sensorsForThisType.isNotEmpty()) {
                // фильтруем тор 1 тор 2
                if (propertyTyp === PropertyTyp.door && data.isHaveDoorTor1Tor2(sensorsForThisType)) {
                    // The combined door sensors are turned into a list before they reach the
                    // adapter.
                    val createdDoorsList = data.createMapDoorFullSensors(sensorsForThisType)
                    adapter.updateData(createdDoorsList.toList())
                } else {
                    adapter.updateData(sensorsForThisType)
                }
            }
        }
    }

    override fun sensorOnLoadFinished(data: Sensorv2?) {
        if (data != null) {
            // A null sensor leaves the current rows unchanged.
            val r = LinkedList<Sensorv2>()
            r.add(data)
            adapter.updateData(r)
        }
    }

    /**
     * Implemented by whatever receives the sensor of a tapped row.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Sensorv2)
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment OnOffSensorsFragment.
         */

        @JvmStatic
        fun newInstanceFolder(folderId: String, type: PropertyTyp): OnOffSensorsFragment {
            val r = OnOffSensorsFragment()
            val b = Bundle()
            b.putString("folderId", folderId)
            b.putBoolean("sensorMode", false)
            b.putSerializable("propertyTyp", type)
            r.arguments = b
            // The field gives the type at once; the arguments keep it for a recreated fragment,
            // whose onCreate reads it back.
            r.propertyTyp = type
            return r
        }

        @JvmStatic
        fun newInstanceSensor(sensorId: String, type: PropertyTyp): OnOffSensorsFragment {
            val r = OnOffSensorsFragment()
            val b = Bundle()
            b.putString("sensorId", sensorId)
            // true makes the base class load one sensor by sensorId instead of a folder.
            b.putBoolean("sensorMode", true)
            b.putSerializable("propertyTyp", type)
            r.arguments = b
            r.propertyTyp = type
            return r
        }
    }


}
