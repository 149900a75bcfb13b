/*
 * Holds one user's profile and turns it into a ContentValues row, where each field goes under its
 * own column key. The first and last name setters turn null into an empty string. Changing roleId
 * calls updateRole, but only when the value really changes. The isStandard and isPremium checks
 * read the separate role field, which contentValues never writes.
 */
package de.normerex.karma.models

import android.content.ContentValues

/**
 * Profile record that is persisted through contentValues, where each property is written under
 * its own column key.
 */
class UserProfile : Entry() {

    /**
     * Written as the "_id" column, so it defaults to row 1 until a caller sets it.
     */
    var dbId = 1

    var apiId = ""

    var type = ""

    /**
     * The setter stores null as "", so this getter never returns null even though the type allows
     * it.
     */
    var firstName: String? = ""
        set(value) {
            if (field != value) field = value ?: ""
        }

    var lastName: String? = ""
        set(value) {
            if (field != value) field = value ?: ""
        }

    var phoneOffice: String? = ""

    var phoneMobile: String? = ""

    var imageUrl: String? = ""

    var email: String? = ""

    var emailContact: String? = ""

    var homepage: String? = ""

    var street: String? = ""

    var zip: String? = ""

    var city: String? = ""

    var country: String? = ""

    var fax: String? = ""

    /**
     * Unlike the string fields this one starts as null, and contentValues writes that null into
     * "role_id".
     */
    var roleId: Int? = null
        set(value) {
            if (field != value) {
                field = value
                updateRole()
            }

        }

    var linkSelf: String? = ""

    var linkRelated: String? = ""

    /**
     * Starts as Role.standard, so isStandard is true until role is assigned; it is not part of
     * contentValues.
     */
    var role = Role.standard


    /**
     * Builds a new ContentValues on each access. The keys mix snake_case and camelCase (for
     * example "zip_code" next to "imageUrl"), so each key must match its column name exactly.
     */
    override val contentValues: ContentValues get() {
        val values = ContentValues()
        values.put("_id", dbId)
        values.put("type", type)
        values.put("user_api_id", apiId)
        values.put("first_name", firstName)
        values.put("last_name", lastName)
        values.put("phone_office", phoneOffice)
        values.put("phone_mobile", phoneMobile)
        values.put("imageUrl", imageUrl)
        values.put("email", email)
        values.put("email_contact", emailContact)
        values.put("homepage", homepage)
        values.put("street", street)
        values.put("zip_code", zip)
        values.put("fax", fax)
        values.put("role_id", roleId)
        values.put("city", city)
        values.put("country", country)

        values.put("linksSelf", linkSelf)
        values.put("linksRelated", linkRelated)

        return values
    }

    /**
     * Leaves out dbId, fax, roleId and role, so two profiles that differ only in those print the
     * same.
     */
    override fun toString(): String =
        " apiId = $apiId type = $type \n firstName = $firstName lastName = $lastName " +
                "phoneOffice = $phoneOffice phoneMobile = $phoneMobile " +
                " imageUrl = $imageUrl email = $email" +
                " emailContact = $emailContact homepage = $homepage " +
                "street = $street zip = $zip city = $city" +
                " country = $country " +
                "\nlinkSelf = $linkSelf" +
                "  linkRelated = $linkRelated"

    val isStandard: Boolean
        get() {
            return role == Role.standard
        }

    val isPremium: Boolean
        get() {
            return role == Role.premium
        }

    private fun updateRole() {

    }

    fun isVisibile(propertyType: PropertyTyp): Boolean {
        return  true
    }
}
