/*
 * Robolectric tests run the home screen, the system message list and the news list and detail
 * against the stub server. setUp starts the server, rebuilds CoreManager with a new DataHolder,
 * sets its private startedActivity field to 0 by reflection and signs in by sending command 101 to
 * ApiService; tearDown destroys the server. fetchMainData and openHome both wait on asynchronous
 * work: the first for the broadcast that command 103 has finished, the second for three folder
 * rows and the end of the refresh. rows lays the whole list out on a tall area, so every row has a
 * holder before its binding is read.
 */
package de.normerex.karma

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.normerex.karma.TestSupport.click
import de.normerex.karma.api.ApiService
import de.normerex.karma.api.AppCommandsCallback
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.core.DataHolder
import de.normerex.karma.karma.R
import de.normerex.karma.sql.SYBDExpressions
import de.normerex.karma.ui.building.BuildingActivity
import de.normerex.karma.ui.coach.CoachContactFragment
import de.normerex.karma.ui.home.FolderAdapter
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.ui.home.SortingAlertDialog
import de.normerex.karma.ui.messages.NewsMessageDetailActivity
import de.normerex.karma.ui.messages.NewsMessagesActivity
import de.normerex.karma.ui.messages.SystemMessageSwipeToAdapter
import de.normerex.karma.ui.messages.SystemMessagesActivity
import de.normerex.karma.ui.messages.SystemMessagesAdapter
import de.normerex.karma.ui.sensors.SensorsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home (folders, counts, status, refresh, sorting), system messages and news, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    private lateinit var server: Process
    /**
     * A getter rather than a stored value, so every access reads App.instance from the current
     * test's application.
     */
    private val app get() = App.instance

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        // A fresh process: the app's singletons outlive Robolectric's per-test application.
        CoreManager.destroy(app)
        CoreManager.init(app)
        CoreManager.dataHolder = DataHolder()
        // The field is set on a null receiver, so it is static; it is private, hence the
        // reflection.
        CoreManager::class.java.getDeclaredField("startedActivity").apply { isAccessible = true }.setInt(null, 0)
        // Signed in as CognitoHelper does it.
        app.startService(Intent(app, ApiService::class.java).putExtra("KEY_LINE_COMMAND", 101).putExtra("KEY_ID_TOKEN", "token"))
    }

    @After
    fun tearDown() = server.destroy()

    /**
     * Registers a receiver for the app's command broadcast before starting command 103, so that a
     * fast answer is not missed, then waits until a broadcast for 103 arrives.
     */
    private fun fetchMainData() {
        var fetched = false
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts for other commands on the same action are ignored.
                if (intent.getIntExtra("KEY_LINE_COMMAND", 0) == 103) fetched = true
            }
        }, IntentFilter(AppCommandsCallback.BROADCAST_ACTION))
        app.startService(Intent(app, ApiService::class.java).putExtra("KEY_LINE_COMMAND", 103))
        assertTrue(TestSupport.runUntil { fetched })
    }

    private fun openHome(): HomeActivity {
        // The wait covers both the three stub folders arriving and the swipe spinner stopping, so
        // later reads see a finished refresh.
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getInstance(app, true)).setup().get()
        assertTrue(TestSupport.runUntil { home.binding.acHomeFolderRecycler.adapter!!.itemCount == 3 && !home.binding.acHomeSwipe.isRefreshing })
        return home
    }

    private fun rows(recycler: RecyclerView): List<RecyclerView.ViewHolder> {
        // Runs pending main-thread work first, so the adapter's latest data is in place before
        // layout.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Lays every row out, as a tall screen would.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        // At 1080 by 20000 pixels every row fits, so findViewHolderForAdapterPosition returns a
        // holder for each position instead of null.
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.adapter!!.itemCount).map {
            // Pending data bindings run on each row so its views show the bound values now; a row
            // without a binding gives null and is left as it is.
            recycler.findViewHolderForAdapterPosition(it)!!.also { h -> DataBindingUtil.getBinding<ViewDataBinding>(h.itemView)?.executePendingBindings() }
        }
    }

    /**
     * Folder names in row order, read from each FolderHolder's binding.
     */
    private fun folderNames(home: HomeActivity) = rows(home.binding.acHomeFolderRecycler).map {
        (it as FolderAdapter.FolderHolder).binding.itemFolderName.text.toString()
    }

    @Test
    fun homeShowsFoldersUserCountsAndStatusAndAFolderOpensItsBuilding() {
        val home = openHome()
        val b = home.binding
        // Ordered by name, which is also the order the sorting test returns to with index 0.
        assertEquals(listOf("Lager Süd", "Produktionshalle 2", "Verwaltungsgebäude Nord"), folderNames(home))
        val hall = rows(b.acHomeFolderRecycler)[1] as FolderAdapter.FolderHolder
        assertEquals("Industrieweg 12", hall.binding.itemFolderStreet.text.toString())
        // Produktionshalle 2 reports security RED.
        assertEquals(R.drawable.security_status_alert_inactive,
            shadowOf(hall.binding.itemFolderSecurityInactiveImage.drawable).createdFromResId)
        assertEquals("Paula Beispiel", b.acHomeUserNameText.text.toString())
        // Each counter badge is the first child of its container: 7 system messages and 4 news,
        // the same sizes the message and news tests below wait for.
        assertEquals("7", (b.acHomeSystemContainer.getChildAt(0) as TextView).text.toString())
        assertEquals("4", (b.acHomeNewsContainer.getChildAt(0) as TextView).text.toString())
        // With this data the server status reads as alert.
        assertEquals(home.getString(R.string.status_alert), b.acHomeServerStatusText.text.toString())

        // Tapping the second row starts BuildingActivity with that folder's id, f2, in the
        // folderId extra.
        click(hall.itemView)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(BuildingActivity::class.java.name, next.component!!.className)
        assertEquals("f2", next.getStringExtra("folderId"))
    }

    @Test
    fun pullToRefreshFetchesAgainOnlineAndShowsTheToastOffline() {
        val home = openHome()
        val swipe = home.binding.acHomeSwipe

        // The pull starts command 103 right away and shows the loading status; once the refresh
        // ends, the alert status is back.
        TestSupport.pull(swipe)
        home.binding.executePendingBindings()
        assertEquals(103, shadowOf(app).peekNextStartedService()!!.getIntExtra("KEY_LINE_COMMAND", 0))
        assertEquals(home.getString(R.string.status_loading), home.binding.acHomeServerStatusText.text.toString())
        assertTrue(TestSupport.runUntil { !swipe.isRefreshing })
        home.binding.executePendingBindings()
        assertEquals(home.getString(R.string.status_alert), home.binding.acHomeServerStatusText.text.toString())

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the app sees no connection; the spinner is turned on by hand, as
        // a pull would do.
        shadowOf(cm).setActiveNetworkInfo(null)
        swipe.isRefreshing = true
        TestSupport.pull(swipe)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Offline, the pull shows the no-connection toast, starts no service and stops the
        // spinner.
        assertEquals(home.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedService())
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun sortingDialogOrdersTheFoldersByLocationAndBackByName() {
        val home = openHome()
        // Opens the sorting dialog from the home menu item, sets the picker to the index and fires
        // its value-change listener by hand, since setting value from code does not call it, then
        // confirms and checks that the dialog has closed.
        fun choose(index: Int) {
            shadowOf(home).clickMenuItem(android.R.id.home)
            val dialog = ShadowDialog.getLatestDialog() as SortingAlertDialog
            val picker = dialog.findViewById<NumberPicker>(R.id.al_sorting_number_picker)!!
            val old = picker.value
            picker.value = index
            shadowOf(picker).onValueChangeListener.onValueChange(picker, old, index)
            dialog.findViewById<android.view.View>(R.id.al_sorting_selected_button)!!.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
        }
        // Index 1 orders the folders by location, index 0 by name again.
        choose(1)
        // By city: Berlin, Hamburg, München.
        assertEquals(listOf("Verwaltungsgebäude Nord", "Produktionshalle 2", "Lager Süd"), folderNames(home))
        choose(0)
        assertEquals(listOf("Lager Süd", "Produktionshalle 2", "Verwaltungsgebäude Nord"), folderNames(home))
    }

    @Test
    fun systemMessagesShowSwipeAwayUndoAndOpenInMessageMode() {
        fetchMainData()
        val screen = Robolectric.buildActivity(SystemMessagesActivity::class.java).setup().get()
        val recycler = screen.findViewById<RecyclerView>(R.id.ac_system_message_recycler)
        // Seven messages, the count the home badge shows.
        assertTrue(TestSupport.runUntil { recycler.adapter!!.itemCount == 7 })
        fun titles() = rows(recycler).map { (it as SystemMessagesAdapter.SystemViewHolder).binding.systemMessageTitle.text.toString() }
        assertEquals("Licht zu niedrig", titles()[0])

        // The swipe callback is called directly with LEFT on the first holder, without a touch
        // gesture; the row leaves the list at once, while the stored count drops to 6 later, hence
        // the wait.
        SystemMessageSwipeToAdapter(recycler.adapter as SystemMessagesAdapter)
            .onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(6, recycler.adapter!!.itemCount)
        assertFalse(titles().contains("Licht zu niedrig"))
        assertTrue(TestSupport.runUntil { SYBDExpressions.countMessage == 6 })

        val snackbarText = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(screen.getString(R.string.snack_bar_text), snackbarText.text.toString())
        // The snackbar's undo action puts the message back at the top, and the stored count
        // returns to 7.
        screen.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Licht zu niedrig", titles()[0])
        assertTrue(TestSupport.runUntil { SYBDExpressions.countMessage == 7 })

        // The second row opens SensorsActivity in message mode with message id m2 and folder id
        // f1.
        click(rows(recycler)[1].itemView)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SensorsActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("messageMode", false))
        assertEquals("m2", next.getStringExtra("messageId"))
        assertEquals("f1", next.getStringExtra("folderId"))

        // the same on a list of another kind
        val adapter = recycler.adapter as SystemMessagesAdapter
        // Refills the adapter from getAllMessages(false) and repeats swipe and undo, this time
        // calling undoDelete directly.
        adapter.updateData(ArrayList(CoreManager.dataHolder.getAllMessages(false)!!))
        SystemMessageSwipeToAdapter(adapter).onSwiped(rows(recycler)[0], ItemTouchHelper.LEFT)
        assertEquals(6, adapter.itemCount)
        assertFalse(titles().contains("Licht zu niedrig"))
        adapter.undoDelete()
        assertEquals("Licht zu niedrig", titles()[0])
    }

    @Test
    fun newsOpenTheirDetailWithTextAndTheFetchedCoach() {
        fetchMainData()
        // Android creates Picasso's provider at process start; Robolectric creates providers on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val list = Robolectric.buildActivity(NewsMessagesActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.ac_news_message_recycler)
        // Four news, the count the home badge shows.
        assertTrue(TestSupport.runUntil { recycler.adapter!!.itemCount == 4 })
        val second = rows(recycler)[1].itemView
        assertEquals("Richtig lüften", second.findViewById<TextView>(R.id.news_messages_title).text.toString())

        click(second)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(NewsMessageDetailActivity::class.java.name, intent.component!!.className)
        // The detail is built from the started intent; its coach card fragment fills in the coach
        // name asynchronously, so the test waits for it and then checks that the card is visible.
        val detail = Robolectric.buildActivity(NewsMessageDetailActivity::class.java, intent).setup().get()
        val card = detail.supportFragmentManager.findFragmentById(R.id.newsDetailCoachContact) as CoachContactFragment
        val name = card.requireView().findViewById<TextView>(R.id.coachName)
        assertTrue(TestSupport.runUntil { name.text.toString() == "Jonas Weber" })
        assertEquals(android.view.View.VISIBLE, card.requireView().visibility)
        assertEquals("Richtig lüften", detail.findViewById<TextView>(R.id.newsDetailTitle).text.toString())
        // The news body is read from the WebView's last loadDataWithBaseURL call.
        val html = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.newsDetailWebview)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Stoßlüften senkt den CO2-Wert schnell."))
    }
}
