/*
 * Robolectric tests feed JSON:API style answers to the app's parsers, store the parsed objects
 * through EditorDataInSQL and read them back through the data holder and SYBDExpressions. The
 * round trip must keep a folder's name and its sensor links, and a coach's first name.
 */
package de.normerex.karma

import de.normerex.karma.api.ResponseData
import de.normerex.karma.core.CoreManager
import de.normerex.karma.parser.FolderCoachParser
import de.normerex.karma.parser.FolderParser
import de.normerex.karma.sql.EditorDataInSQL
import de.normerex.karma.sql.SYBDExpressions
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Wraps a JSON text as a response with code 200, which is the form the parsers take.
     */
    private fun answer(json: String) = ResponseData().apply { responseCode = 200; jsonObject = JSONObject(json) }

    @Test
    fun folderAnswerIsStoredAndReadBackWithItsSensorLinks() {
        val parser = FolderParser()
        parser.parserJSON(answer("""{"data":[{"id":"f1","type":"folders","attributes":{"name":"Rathaus","street":"Markt 1","city":"Bonn",
            "sensor_group_status":[{"type":"status_security","status":"RED"}]},
            "relationships":{"sensors":{"data":[{"id":"s1","type":"sensors"},{"id":"s2","type":"sensors"}]}}}]}"""))
        val folders = parser.data!!
        // Folders are stored with conflict update and their sensor links with conflict replace in
        // a separate table; reading f1's sensors depends on the second insert.
        EditorDataInSQL.bulkInsertConflictUpdate("Folder", folders)
        EditorDataInSQL.bulkInsertConflictReplace("FolderDataSensor", folders[0].sensorsFolderData)

        val stored = CoreManager.dataHolder.getAllFolders(true)!!
        assertEquals(listOf("Rathaus"), stored.map { it.name })
        // Sorted, because the order in which the links are stored is not part of the check.
        assertEquals(listOf("s1", "s2"), SYBDExpressions.getFolderDataSensors("f1")!!.map { it.id }.sorted())
    }

    @Test
    fun folderCoachIsReadFromTheFolderCoaches() {
        val parser = FolderCoachParser()
        parser.parserJSON(answer("""{"data":[{"id":"c1","type":"coaches","attributes":{"first_name":"Anna","last_name":"Schmidt"}}]}"""))
        EditorDataInSQL.bulkInsertConflictReplace("FolderCoach", parser.data)

        // The coach is read back by its id, c1.
        assertEquals("Anna", CoreManager.dataHolder.getCoachFolder("c1")!!.firstName)
    }
}
