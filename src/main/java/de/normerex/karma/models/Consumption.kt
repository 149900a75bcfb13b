/*
 * Models one consumption entry for a period, maps it to database columns via contentValues and
 * offers display helpers such as a status drawable. genericCustomId must run after id and
 * periodShort are set, because customId is built from them.
 */
package de.normerex.karma.models

import android.content.ContentValues

import de.normerex.karma.karma.R

import java.util.LinkedList

class Consumption: Entry() {

    var id:String = "id"
    var parentId = ""
    var status:String = StatusTyp.good.name
    var dateInvoicing:String = "20.03.2019"
    var type = "unknown"
    var tickBy = ""
    var periodShort:String = ""
    /**
     * values is only counted in toString and is not written by contentValues.
     */
    var values:LinkedList<ConsumptionValue> = LinkedList()
    var customId:String = ""
    var sum:Float = 0f
    var price:Float = 0f
    var graphMin:Float = 0f
    var graphMax:Float = 0f
    var graphAvg:Float = 0f



    override val contentValues: ContentValues get() {
        val cv = ContentValues()
        cv.put("_id", id);
        cv.put("parentId", parentId);
        cv.put("status", status);
        cv.put("date_invoicing", dateInvoicing);
        cv.put("type", type);
        cv.put("tick_by", tickBy);
        cv.put("period", periodShort);
        cv.put("sum", sum);
        cv.put("price", price);
        cv.put("graph_min", graphMin);
        cv.put("graph_max", graphMax);
        cv.put("graph_avg", graphAvg);
        // Every row built here starts with need_delete set to false.
        cv.put("need_delete", false);
        cv.put("custom_id", customId);
        return cv
    }


    override fun toString(): String {
        return "id = "+id+" parentId = "+parentId+" status = "+status+" date = "+dateInvoicing+" count periodShort = "+
                periodShort+"  tickBy = "+tickBy+" Values = "+values.size+"  "
    }


    fun genericCustomId(){
        // Example: id "42" and periodShort "03" give customId "4203".
        customId = "$id" + periodShort
    }


    fun getDateFormated():String{
        return dateInvoicing
    }


    /**
     * Only warning and alert get their own drawable. Good, neutral and any unknown status all show
     * the green oval.
     */
    fun getStatusDrawable():Int{
            return when(status){
                StatusTyp.warning.name -> R.drawable.status_oval_warning
                StatusTyp.alert.name -> R.drawable.status_oval_alert
                StatusTyp.good.name -> R.drawable.status_oval_green
                StatusTyp.neutral.name -> R.drawable.status_oval_green
                else -> R.drawable.status_oval_green
            }
    }


    fun getCoastDescription():String{
        return "0 kHh ≜ 0 €"
    }
}
