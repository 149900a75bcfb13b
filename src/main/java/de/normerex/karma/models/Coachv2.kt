/*
 * Models a coach contact. It turns the contact into database columns through contentValues, into a
 * log string, and into a list of title and description rows for display.
 */
package de.normerex.karma.models

import android.content.ContentValues

import java.util.ArrayList

class Coachv2 : Entry() {
    var type: String = ""
    var id: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var phoneOffice: String = ""
    var phoneMobile: String = ""
    var imageUrl: String = ""
    var email: String = ""
    var emailContact: String = ""
    var homepage: String = ""

    // adress
    var street: String = ""
    var zip: String = ""
    var city: String = ""
    var country: String = ""

    var fax: String = ""
    /**
     * Holds -1 until a role is assigned and is stored as role_id.
     */
    var roleId: Int = -1


    override val contentValues: ContentValues get() {
        val cv =  ContentValues()
        // Keys are column names, so renaming one breaks the mapping. The id goes to _id and zip
        // goes to zip_code.
        cv.put("_id", id);
        cv.put("type", type);
        cv.put("first_name", firstName);
        cv.put("last_name", lastName);
        cv.put("phone_office", phoneOffice);
        cv.put("phone_mobile", phoneMobile);
        cv.put("imageUrl", imageUrl);
        cv.put("email", email);
        cv.put("email_contact", emailContact);
        cv.put("homepage", homepage);
        cv.put("street", street);
        cv.put("zip_code", zip);
        cv.put("city", city);
        cv.put("country", country);
        cv.put("fax", fax);
        cv.put("role_id", roleId);
        return cv
    }

    override fun toString(): String {
        return " type = "+this.type+" id = "+this.id+"  firstName = "+this.firstName+"  lastName = "+this.lastName+
                " phoneOffice = "+this.phoneOffice+" phoneMobile = "+this.phoneMobile+" imageUrl = "+
                this.imageUrl+" email = "+this.email+" emailContact = "+this.emailContact+" homepage = "+this.homepage+" street = "+this.street+
                " zip = "+this.zip+" city = "+this.city+" country = "+this.country+" fax = "+this.fax+" roleId = "+this.roleId
    }


    fun getCoachInfos():ArrayList<Map<String, String>>{
        // Rows keep a fixed order: office, mobile, mail, web, address. Empty fields still produce
        // a row.
        val coachInfos = ArrayList<Map<String, String>>()
        coachInfos.add(mapOf("title" to "Büro", "description" to  phoneOffice))
        coachInfos.add(mapOf("title" to "Mobil", "description" to  phoneMobile))
        coachInfos.add(mapOf("title" to "Mail", "description" to  email))
        coachInfos.add(mapOf("title" to "Web", "description" to  homepage))
        // Example: country "A", city "B" and street "C" give "A, B, C". Empty parts leave bare
        // commas.
        coachInfos.add(mapOf("title" to "Anschrift", "description" to  "$country, $city, $street"))
        return coachInfos;
    }
}
