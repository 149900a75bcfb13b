/*
 * One Robolectric test inflates every XML file in the layout folder through DataBindingUtil into a
 * detached FrameLayout parent, finding each id by reflection on R.layout from the file name.
 * Layouts with a <fragment> tag are skipped, and only files with a data-binding tag must give a
 * non-null binding.
 */
package de.normerex.karma

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.normerex.karma.karma.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /** Every layout of the app inflates; a data-binding layout gives its binding class. */
    @Test
    fun everyLayoutInflatesAndBindingLayoutsBind() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // The path is relative, so files are found only when the test runs from the module folder.
        File("src/main/res/layout").listFiles()!!.filter { !it.readText().contains("<fragment") }.forEach { file ->
            val name = file.name.removeSuffix(".xml")
            // Throws if no R.layout field has the file's name.
            val id = R.layout::class.java.getField(name).getInt(null)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(activity), false)
            if (file.readText().contains("android:tag=\"layout/")) assertNotNull(name, binding)
        }
    }
}
