/*
 * Shows one coach's name, round photo and three contact buttons, and hides itself when no coach is
 * set. The host must implement OnCoachContactInteractionListener; onAttach enforces this. Button
 * taps pass the coach's mobile phone, contact email or office phone to the host. setCoach is the
 * outside entry point: it stores the coach and rebinds the view on every call, so it needs the
 * view already created, since requireView throws otherwise. CircleTransform crops Picasso's image
 * to a centred square and paints it as a circle.
 */
package de.normerex.karma.ui.coach

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import de.normerex.karma.karma.R
import de.normerex.karma.models.Coachv2

import kotlin.math.min

class CoachContactFragment : Fragment() {
    private var coach: Coachv2? = null
    private var listener: OnCoachContactInteractionListener? = null

    interface OnCoachContactInteractionListener {
        fun clickPhone(phone: String)
        fun clickMail(mail: String)
        fun clickMessage(message: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (view == null) {
            inflater.inflate(R.layout.fragment_coach_contact, container, false)
        } else {
            view
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both CoachActivity and CoachInfoActivity implement the interface. Any other host throws
        // here, at attach time.
        if (context is OnCoachContactInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Listeners are set again on each call and replace the earlier ones. Each listener reads coach
     * when tapped, so after setCoach(null) the buttons do nothing.
     */
    private fun initCoachContactFragment() {
        if (coach == null) {
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
        }
        if (coach != null) {
            requireView().findViewById<TextView>(R.id.coachName).text =
                coach!!.firstName.toString() + " " + coach!!.lastName
            Picasso.get()
                .load(coach!!.imageUrl)
                .transform(CircleTransform())
                .into(requireView().findViewById<View>(R.id.coachImage) as ImageView)
        }
        requireView().findViewById<ImageButton>(R.id.coachPhoneButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (coach != null) {
                    listener!!.clickPhone(coach!!.phoneMobile)
                }
            }
        })
        requireView().findViewById<ImageButton>(R.id.coachMailButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (coach != null) {
                    listener!!.clickMail(coach!!.emailContact)
                }
            }
        })
        requireView().findViewById<ImageButton>(R.id.coachMessageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (coach != null) {
                    // The message button passes the office phone number as its argument.
                    listener!!.clickMessage(coach!!.phoneOffice)
                }
            }
        })
    }

    fun setCoach(coach: Coachv2?) {
        this.coach = coach
        initCoachContactFragment()
    }

    /**
     * Worked example: a 300×200 source gives size 200, x 50 and y 0, so a 200×200 square is cut
     * from column 50. It is then drawn as a circle of radius 100 centred at (100,100), and nothing
     * is painted outside that circle. The source is recycled only when createBitmap returned a new
     * bitmap, because the crop can return the source itself.
     */
    inner class CircleTransform : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val size = min(source.width.toDouble(), source.height.toDouble()).toInt()
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2
            val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
            if (squaredBitmap != source) {
                source.recycle()
            }
            val bitmap = Bitmap.createBitmap(size, size, source.config)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            val shader =
                BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader
            paint.isAntiAlias = true
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)
            squaredBitmap.recycle()
            return bitmap
        }

        /**
         * Picasso builds its cache key from this value, so the key must stay fixed for the
         * transform to cache consistently.
         */
        override fun key(): String {
            return "circle"
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): CoachContactFragment {
            return CoachContactFragment()
        }
    }
}
