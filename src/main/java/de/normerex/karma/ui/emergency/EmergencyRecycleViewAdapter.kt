/*
 * Shows a mixed list of emergency entries in a RecyclerView: groups of first aiders, location
 * entries, and nearby clinics or doctors, each with its own row layout. The caller hands in an
 * untyped list through updateData. getItemViewType picks a type code from each element's runtime
 * class, and onCreateViewHolder inflates the matching layout and holder for that code.
 * onBindViewHolder casts the holder back and fills it through one of the three configuration
 * methods. Contact rows also wire call and SMS buttons that start activities from the adapter's
 * context.
 */
package de.normerex.karma.ui.emergency

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.normerex.karma.karma.R
import de.normerex.karma.models.Clinic
import de.normerex.karma.models.Doctor
import de.normerex.karma.models.FirstAider
import de.normerex.karma.models.LocationType

/**
 * The context is used beyond inflation: for colours, the package manager, the CALL_PHONE
 * permission check and starting the call and SMS activities.
 */
class EmergencyRecycleViewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder. The three values must stay distinct, or one row kind would be inflated and
     * bound as another.
     */
    val LOCATION = 1
    val ADDRESS = 2
    var CONTACT = 0
        private set


    /**
     * Null until the first updateData. getItemCount then reports 0, so the methods that
     * dereference it with !! are never called with a position.
     */
    private var infoList: ArrayList<Any>? = null

    /**
     * Keeps the caller's list object and redraws every row, with no diffing. Later changes to that
     * list show only after another notify.
     */
    fun updateData(list: ArrayList<Any>?) {
        infoList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // An unknown code gets the location layout, matching the LOCATION fallback in
        // getItemViewType.
        if (viewType == CONTACT) {
            val view = inflater.inflate(R.layout.item_first_aider, parent, false)
            return ContactHolder(view)
        } else if (viewType == LOCATION) {
            val view = inflater.inflate(R.layout.item_location, parent, false)
            return LocationHolder(view)
        } else if (viewType == ADDRESS) {
            val view = inflater.inflate(R.layout.item_address, parent, false)
            return AdressHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_location, parent, false)
            return LocationHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type came from getItemViewType for this position, so each cast below
        // matches the holder class that onCreateViewHolder built for that code.
        val type = holder.getItemViewType()
        if (type == CONTACT)
            configurationContactView(holder as ContactHolder, position)
        else if (type == LOCATION)
            configurationLocationView(holder as LocationHolder, position)
        else if (type == ADDRESS)
            configurationAddressView(holder as AdressHolder, position)
    }

    override fun getItemCount(): Int {
        return if (infoList != null) this.infoList!!.size else 0
    }

    /**
     * The element must be a LocationType. When matirial is true the red kit icon is loaded,
     * otherwise the extinguisher icon.
     */
    fun configurationLocationView(holder: LocationHolder, position: Int) {
        val locationType = infoList!![position] as LocationType

        if (locationType.matirial)
            Picasso.get().load(R.drawable.first_aid_kit_icon_red).into(holder.icon)
        else
            Picasso.get().load(R.drawable.first_aid_extinguisher).into(holder.icon)

        holder.title.setText(locationType.title)
        holder.description.setText(locationType.description)
    }

    /**
     * Clinics and doctors share one layout; only the heading string and the fields read differ.
     */
    fun configurationAddressView(holder: AdressHolder, position: Int) {
        val item = infoList!![position]
        if (item is Clinic) {
            holder.title.setText(R.string.next_clinic)
            holder.name.setText(item.clinicName)
            holder.location.setText(item.clinicAddress)
            holder.phone.setText(item.clinicPhone)
            // TextUtils.isEmpty is true for null or "", and the text is then cleared so a recycled
            // row does not keep another entry's distance.
            if (TextUtils.isEmpty(item.distance))
                holder.distance.text = ""
            else
                holder.distance.text = item.distance
        } else if (item is Doctor) {
            holder.title.setText(R.string.next_doctor)
            holder.name.setText(item.doctorName)
            holder.location.setText(item.doctorAddress)
            holder.phone.setText(item.doctorPhone)
            if (TextUtils.isEmpty(item.distance))
                holder.distance.text = ""
            else
                holder.distance.text = item.distance
        }
    }

    fun configurationContactView(holder: ContactHolder, position: Int) {
        // Contact elements are lists of first aiders, and only the first entry is shown. An empty
        // list makes first() throw NoSuchElementException. The cast is unchecked, so the element
        // class is not verified here.
        val firstAiders = infoList!![position] as ArrayList<FirstAider>

        val firstAider = firstAiders.first()

        holder.name.setText(firstAider.firstAiderName)
        holder.type.setText(firstAider.firstAiderRole)
        holder.phoneNr.setText(firstAider.firstAiderPhone)

        val phoneNumber = firstAider.firstAiderPhone
        // A number counts only when it is non-null and non-empty; for example, "" takes the else
        // branch.
        if (phoneNumber != null && phoneNumber.length > 0) {
            holder.phoneButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // ACTION_CALL dials without confirmation. It starts only if some activity
                    // resolves it and CALL_PHONE is already granted at tap time; otherwise the tap
                    // does nothing, since no permission is requested here.
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:" + phoneNumber)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            // NEW_TASK is added because the context need not be an Activity, and
                            // startActivity from a non-Activity context requires it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                }
            })
        } else {
            // With no landline number, the listener of an earlier bind is removed, and the row is
            // greyed with an inactive icon.
            holder.phoneButton.setOnClickListener(null)
            holder.phoneNr.setTextColor(context.resources.getColor(R.color.divider_base_color, context.theme))
            Picasso.get().load(R.drawable.first_aid_phone_inactive).into(holder.phoneButton)
        }

        // The mobile number drives both the mobile call button and the message button.
        val mobileNumber = firstAider.firstAiderMobile
        if (mobileNumber != null && mobileNumber.length > 0) {
            holder.mobileButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:" + mobileNumber)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                }
            })

            // Opens an sms: URI with a preset body in the "sms_body" extra. Unlike the call
            // buttons, it is not resolved or permission-checked first.
            holder.messageButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val smsIntent = Intent(Intent.ACTION_VIEW)
                    smsIntent.data = Uri.parse("sms:" + mobileNumber)
                    smsIntent.putExtra("sms_body", "Hilfe")
                    smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Without a messaging app (e.g. on a tablet) the tap does nothing.
                    try {
                        context.startActivity(smsIntent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            })
        } else {
            // Both listeners are removed so a recycled row cannot dial a previous contact's
            // mobile. Both labels are greyed and both buttons get inactive icons.
            holder.mobileButton.setOnClickListener(null)
            holder.messageButton.setOnClickListener(null)
            holder.mobile.setTextColor(context.resources.getColor(R.color.divider_base_color, context.theme))
            holder.message.setTextColor(context.resources.getColor(R.color.divider_base_color, context.theme))
            Picasso.get().load(R.drawable.first_aid_mobil_inactive).into(holder.mobileButton)
            Picasso.get().load(R.drawable.first_aid_message_inactive).into(holder.messageButton)
        }
    }

    /**
     * Views are looked up once when the holder is created, so each bind only sets text, colours
     * and listeners.
     */
    class ContactHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val name: TextView = mView.findViewById<TextView>(R.id.contactNameTextView)
        val type: TextView = mView.findViewById<TextView>(R.id.typeTextView)

        val phoneButton: ImageButton = mView.findViewById<ImageButton>(R.id.contactPhoneButton)
        val mobileButton: ImageButton = mView.findViewById<ImageButton>(R.id.contactMobilButton)
        val messageButton: ImageButton = mView.findViewById<ImageButton>(R.id.contactMessageButton)

        val phoneNr: TextView = mView.findViewById<TextView>(R.id.phoneNrTextView)
        val phone: TextView = mView.findViewById<TextView>(R.id.contactPhoneTextView)
        val mobile: TextView = mView.findViewById<TextView>(R.id.mobilTextView)
        val message: TextView = mView.findViewById<TextView>(R.id.messageTextView)
    }

    /**
     * The button fields are looked up here but are not read by configurationAddressView.
     */
    class AdressHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val title: TextView = mView.findViewById(R.id.titleCategoryTextView)
        val name: TextView = mView.findViewById(R.id.nameTextView)
        val location: TextView = mView.findViewById(R.id.locationTextView)
        val phone: TextView = mView.findViewById(R.id.phoneTextView)

        val locationButton: ImageButton = mView.findViewById(R.id.locationButton)
        val phoneButton: ImageButton = mView.findViewById(R.id.phoneButton)

        val distance: TextView = mView.findViewById(R.id.distance_textview)
    }

    class LocationHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val icon: ImageView = mView.findViewById<ImageView>(R.id.iconImageView)
        val title: TextView = mView.findViewById<TextView>(R.id.titleTextView)
        val description: TextView = mView.findViewById<TextView>(R.id.descriptionTextView)
    }

    /**
     * Maps each element's runtime class to a type code, and the check order decides ties. For
     * example, an ArrayList of FirstAider gives 0, a Doctor or Clinic gives 2, and any other
     * class, such as a String, falls back to 1 like a LocationType. The !! holds because
     * RecyclerView asks only for positions below getItemCount, which is 0 while the list is null.
     */
    override fun getItemViewType(position: Int): Int {
        val item = infoList!![position]
        if (item is ArrayList<*>)
            return CONTACT
        else if (item is LocationType)
            return LOCATION
        else if (item is Doctor || item is Clinic)
            return ADDRESS
        else
            return LOCATION
    }
}
