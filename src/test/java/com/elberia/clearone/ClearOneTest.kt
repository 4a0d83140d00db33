/*
 * Robolectric tests that run MainActivity and read list rows by position after pending work has
 * finished. They grant storage permission through the shadow application, or refuse it through the
 * recorded request. They check the size shown in each row, which screen a tap opens, and that
 * refusing for good leads to settings and then a toast.
 */
package com.elberia.clearone

import android.os.Environment
import android.view.ViewGroup
import android.widget.TextView
import com.elberia.clearone.base.data.FileType
import com.elberia.clearone.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClearOneTest {
    private val root = Environment.getExternalStorageDirectory()
    /**
     * Lazy, so each test can register disk stats, write files and grant permission before the
     * activity starts on the first row() call.
     */
    private val home by lazy { buildActivity(MainActivity::class.java).setup().get() }

    private fun grant() = shadowOf(getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")

    // Runs the pending work, lays the rows out and gives one
    private fun row(position: Int) = home.run {
        // The sleep lets work off the main thread finish before the main looper runs what was
        // posted. The layout is forced because no real window measures views here.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        window.decorView.run { measure(0, 0); layout(0, 0, 1000, 5000) }
        requireViewById<ViewGroup>(R.id.rv).getChildAt(position)
    }

    @Test
    fun homeShowsDiskAndSizes() {
        // With Robolectric's 4096-byte blocks, 100 blocks make 409600 bytes, shown as "410 kB".
        // With 25 free, 307200 bytes are used, shown as "307 kB".
        ShadowStatFs.registerStats(root, 100, 25, 25)
        File(root, "Download").mkdir()
        for ((path, size) in listOf("a.mp4" to 2000, "Download/b" to 3000, "c.png" to 4000)) File(root, path).writeBytes(ByteArray(size))
        grant()
        // Files of 2000, 3000 and 4000 bytes show in rows 0, 2 and 6 as 2.00, 3.00 and 4.00 kB.
        // The other rows match none of the files and stay empty.
        val contents = (0..6).map { row(it).findViewWithTag<TextView>("content").text }
        assertEquals("[2.00 kB可清理, , 3.00 kB可清理, , , , 4.00 kB可清理]", "$contents")
        assertEquals("已用 307 kB 共 410 kB", "${home.requireViewById<TextView>(R.id.diskSize).text}")
    }

    @Test
    fun grantedTapOpensRowScreen() {
        grant()
        row(4).performClick()
        // Calling row again runs the work the click queued before the started activity is checked.
        row(0)
        assertEquals(FileType.BIG_FILE, shadowOf(home).nextStartedActivity.getSerializableExtra("type"))
        row(5).performClick()
        row(0)
        // Row 5 starts its screen for a result, unlike row 4, and uses request code 1003.
        assertEquals(1003, shadowOf(home).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun deniedForGoodOpensSettingsThenToasts() {
        row(0).performClick()
        val shadow = shadowOf(home)
        val request = shadow.lastRequestedPermission
        // -1 is PERMISSION_DENIED. With no rationale to show, the denial counts as permanent,
        // which opens app settings.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        val settings = shadow.nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // Coming back from settings with the result canceled and permission still missing has to
        // end in the toast.
        shadow.receiveResult(settings, 0, null)
        assertEquals("用户需要权限才能正常使用", ShadowToast.getTextOfLatestToast())
    }
}
